/*
 * Shows one location's weather forecast as a swipe-to-refresh list of sections. The list is
 * rebuilt whenever the activity-scoped MainViewModel publishes a ForecastResponse. Location ids,
 * coordinates and unit choices travel in the arguments that newInstance builds. onViewCreated
 * copies them into fields, and onStart asks the view model for a fresh forecast. Each result
 * replaces the contents of the sections list that the adapter was built with, and schedules the
 * next timed fetch. When a station id is present, a socket listener patches rows of that same list
 * in place between full rebuilds, and onStop cancels both the timer and the listener.
 */
package com.braravio.smartweather.presentation.forecast

import analytics.ScreenViewLogger
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.hourly.HourlyCallbacks
import com.braravio.smartweather.R
import com.braravio.smartweather.maps.radar.MapFragment
import com.braravio.smartweather.presentation.advisory.AdvisoryDetailFragment
import com.braravio.smartweather.presentation.advisory.AdvisoryListFragment
import com.braravio.smartweather.presentation.arbitraryhome.ArbitraryHomeFragment
import com.braravio.smartweather.presentation.home.ForecastSelectionListener
import com.braravio.smartweather.presentation.home.HomeFragment
import com.braravio.smartweather.presentation.home.MainViewModel
import com.braravio.smartweather.presentation.locationlist.LocationListFragment
import com.braravio.smartweather.presentation.locationlist.LocationListMapFragment
import com.braravio.smartweather.presentation.settings.ForecastSettingsActivity
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse
import dagger.hilt.android.AndroidEntryPoint
import app.binding.SwipeRecyclerBinding
import app.map.GeoRegions
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import app.station.manager.StationManager
import app.util.replaceFragment
import app.weather.TimeZoneUtils.getTimezoneForLocation
import app.weather.UnitFormatter
import socket.SocketListener
import timber.log.Timber

@AndroidEntryPoint
class ForecastFragment : Hilt_ForecastFragment(R.layout.swipe_recycler), Observer<ForecastResponse?>,
    ForecastSelectionListener {
    /**
     * Shared with the hosting activity; its forecast LiveData drives onChanged, and
     * refreshForecast is the only way this fragment requests data.
     */
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * Set in onCreateView; every use goes through safe calls, so view updates are skipped while it
     * is null.
     */
    private var binding: SwipeRecyclerBinding? = null

    /**
     * The pending timed refresh; scheduleRefresh and refreshFromSwipe dispose it first, so this
     * fragment tracks at most one pending timer.
     */
    private var refreshDisposable: Disposable? = null

    /**
     * Filled from the forecast in onChanged, or "" when the response has no name; later passed to
     * the advisory list and the location map.
     */
    private var locationName: String = ""

    /**
     * Read from the arguments in onStart, with "mph" as the default; only the socket listener uses
     * it to pick a wind scale.
     */
    private var windUnits: String? = null

    companion object Factory {
        @JvmStatic
        fun newInstance(
            lat: Double,
            lon: Double,
            stationId: Int?,
            arbitraryLocationId: Int?,
            unitsTemp: String,
            unitsWind: String,
            unitsDistance: String,
            unitsPressure: String,
            unitsPrecip: String,
            unitsOther: String,
            isTemporaryLocation: Boolean = false
        ): ForecastFragment {
            // A null id is stored as -1, which hasStation, hasArbitraryLocation and hasNoLocation
            // treat as absent, and which fetchForecast turns back into null.
            val args = Bundle()
            args.putDouble("lat", lat)
            args.putDouble("lon", lon)
            args.putInt("stationId", stationId ?: -1)
            args.putInt("arbitraryLocationId", arbitraryLocationId ?: -1)
            args.putString("unitsTemp", unitsTemp)
            args.putString("unitsWind", unitsWind)
            args.putString("unitsPressure", unitsPressure)
            args.putString("unitsDistance", unitsDistance)
            args.putString("unitsPrecip", unitsPrecip)
            args.putString("unitsOther", unitsOther)
            args.putBoolean("isTemporary", isTemporaryLocation)
            val fragment = ForecastFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The adapter holds this exact list instance, so it is cleared and refilled rather than
     * reassigned; onChanged and the socket listener both write into it.
     */
    private val sections: MutableList<ForecastSection> = mutableListOf()
    private val adapter = ForecastAdapter2(sections)

    /**
     * Row callbacks from the adapter; onRefresh, onDismiss and onError do nothing for a temporary
     * location, while onRetry and onSelect always act.
     */
    private val sectionListener = object : HourlyCallbacks {
        override fun onRetry() {
            if (!isAdded) {
                return
            }

            // isArbitrary is true only when the view model has neither id; e.g. arbitrary id 5
            // with no station gives MapFragment.newInstance(true, false, lat, lon).
            val isArbitrary = viewModel.getStationId() == null && viewModel.getArbitraryLocationId() == null
            val fragment: Fragment =
                MapFragment.newInstance(viewModel.getStationId() == null, isArbitrary, lat, lon)
            val transaction: FragmentTransaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, fragment)
            transaction.commit()
        }

        override fun onRefresh() {
            if (isTemporary) {
                return
            }

            navigateHome()
        }

        override fun onDismiss() {
            if (isTemporary) {
                return
            }

            openAdvisoryList()
        }

        override fun onError(alertId: String) {
            if (isTemporary) {
                return
            }

            openAdvisoryDetail(alertId)
        }

        // Opens forecast settings as a separate activity, so the fragment stack here is left
        // unchanged.
        override fun onSelect() {
            val intent = Intent(activity, ForecastSettingsActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Keeps the latest socket readings; onChanged reads its strikeTime and wind fields so live
     * values carry over into a rebuilt current observation.
     */
    private val messageParser = LightningMessageParser(null)

    /**
     * Chooses the wind scale from the units and the last two wind averages; onChanged and the
     * socket listener both call it.
     */
    private val windScaleSelector = ForecastScaleSelector()
    /**
     * onChanged copies windAvg here before reading the new average, so nextScale always sees the
     * previous and current values.
     */
    private var previousWind: Float = 0f
    private var windAvg: Float = 0f

    private var isTemporary: Boolean = false
    private var arbitraryLocationId: Int = -1
    private var stationId: Int = -1
    private var lat: Double = 0.0
    private var lon: Double = 0.0

    /**
     * Last lightning strike time from the forecast, or null if it was missing or could not be
     * converted; passed to the parser for header and strike-distance updates.
     */
    private var lightningStrikeEpoch: Long? = null

    private val forecastCallback = object : SocketListener {
        // Sections are changed directly in this callback, but adapter notifications are posted
        // through runOnUiThread.
        override fun onMessage(text: String) {
            try {
                // No context means the fragment is detached, so the message is dropped.
                if (context == null) {
                    return
                }

                messageParser.setMessage(text)
                val uri = messageParser.getMessageType()

                // When no boundary exists for the chosen scale, the unit's minimum speed is used
                // instead.
                val windScale = windScaleSelector.nextScale(windUnits, previousWind, windAvg)
                val maxDegrees =
                    ForecastScaleSelector.boundaryFor(windScale, windUnits) ?: UnitFormatter.minSpeedForUnit(windUnits)

                // The degree count is 5% of the boundary, rounded; e.g. a boundary of 30 gives
                // 1.5, which rounds to 2.
                val degreeCount = (maxDegrees * 0.05).roundToInt()

                // The first section is treated as the header; it is replaced and redrawn only when
                // the parser returns a non-null header.
                if (sections.isNotEmpty()) {
                    val header = sections.first() as ForecastSection.Header
                    val updatedHeader = messageParser.parseWebSocketMessage(header, lightningStrikeEpoch, degreeCount, maxDegrees)
                    updatedHeader?.let { nonNullHeader ->
                        if (sections.isNotEmpty()) {
                            sections[0] = nonNullHeader

                            activity?.runOnUiThread {
                                adapter.notifyItemChanged(0)
                            }
                        }
                    }
                }

                // Lightning event
                if (uri != null && !uri.isBlank()) {
                    // For a strike event, every current-condition row whose label equals the
                    // localized lightning text gets a new distance, and only that position is
                    // notified.
                    if (uri == "evt_strike") {
                        for ((i, s) in sections.withIndex()) {
                            if (s is ForecastSection.CurrentCondition &&
                                s.label == getString(R.string.hc_short_lightning_in)
                            ) {
                                val updatedCurrent = messageParser.parseStrikeDistance(s, lightningStrikeEpoch)
                                updatedCurrent?.let { nonNullCurrent ->
                                    if (sections.isNotEmpty()) {
                                        sections[i] = nonNullCurrent

                                        activity?.runOnUiThread {
                                            adapter.notifyItemChanged(i)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                // Any failure while handling one message is logged and does not reach the socket.
                Timber.e(ex)
            }
        }
    }

    /**
     * This must run after onViewCreated has set stationId, because hasStation reads that field.
     * The spinner is shown before the fetch so that onChanged treats the result as a refresh.
     */
    override fun onStart() {
        super.onStart()
        arguments?.let { args ->
            windUnits = args.getString("unitsWind", "mph")
        }

        if (isAdded) {
            binding?.refreshLayout?.isRefreshing = true
            fetchForecast()

            if (hasStation()) {
                observeStationForecast()
            }
        }
    }

    /**
     * Mirrors onStart by stopping the timer and removing the station listener that onStart added.
     */
    override fun onStop() {
        super.onStop()
        disposeRefresh()

        if (hasStation()) {
            StationManager.getInstance(context).getSocket().removeListener(forecastCallback)
        }
    }

    /**
     * The three-dot icon is the default. A temporary location shows only the location action. With
     * an arbitrary location or no location, the same menu item is shown as a share icon.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_menu)
            .setIcon(R.drawable.ic_three_dot_menu_dark)

        if (isTemporary) {
            menu.findItem(R.id.action_location).isVisible = true
            menu.findItem(R.id.action_menu).isVisible = false
            return
        }

        if (hasArbitraryLocation() || hasNoLocation()) {
            menu.findItem(R.id.action_menu)
                .setIcon(R.drawable.ic_baseline_share_24)
            menu.findItem(R.id.action_location).isVisible = false
            menu.findItem(R.id.action_menu).isVisible = true
        } else if (hasStation()) {
            menu.findItem(R.id.action_location).isVisible = false
            menu.findItem(R.id.action_menu).isVisible = true
        }
    }

    override fun onViewCreated(
        root: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(root, savedInstanceState)

        // These fields must be set before onStart, whose hasStation check and every navigation
        // helper depend on them.
        arguments?.let { args ->
            isTemporary = args.getBoolean("isTemporary", false)
            lat = args.getDouble("lat", 0.0)
            lon = args.getDouble("lon", 0.0)
            arbitraryLocationId = args.getInt("arbitraryLocationId", -1)
            stationId = args.getInt("stationId", -1)
        }

        // The fragment itself is the observer, tied to the view lifecycle, so onChanged stops once
        // the view is destroyed.
        viewModel.forecast.observe(viewLifecycleOwner, this)

        // For saved locations, tapping the title opens the location list; a temporary location
        // shows an up arrow instead.
        if (!isTemporary) {
            setArrowVisibility(View.VISIBLE)
            setOnTitleClickListener {
                openLocationList()
            }
        } else {
            setHomeAsUpEnabled(true)
        }

        binding?.refreshLayout?.setOnRefreshListener { refreshFromSwipe() }
        val layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.layoutManager = layoutManager

        // The cast is guarded because the animator may not be a SimpleItemAnimator. Turning off
        // change animations makes the single-row updates from the socket redraw without a
        // cross-fade.
        try {
            (binding?.recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        } catch (ex: Exception) {
            Timber.e(ex)
        }

        adapter.listener = sectionListener
        binding?.recyclerView?.adapter = adapter
    }

    /**
     * -1 is the "absent" marker written by newInstance for a null id.
     */
    private fun hasArbitraryLocation(): Boolean = arbitraryLocationId != -1

    private fun hasStation(): Boolean = stationId != -1

    private fun hasNoLocation(): Boolean {
        return stationId == -1
                && arbitraryLocationId == -1
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.header, menu)
    }

    /**
     * action_menu always navigates home, whatever icon onPrepareOptionsMenu gave it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.action_menu -> {
                navigateHome()
                return true
            }
            item.itemId == R.id.action_location -> {
                openLocationMap()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SwipeRecyclerBinding.inflate(inflater)
        return binding?.root
    }

    /**
     * Adapter states are cleared before the view goes away, so a recreated view starts without
     * them.
     */
    override fun onDestroyView() {
        adapter.clearStates()
        super.onDestroyView()
    }

    /**
     * The listener is registered before listening starts, so early messages reach
     * forecastCallback. getInt without a default is used here, which is safe because this method
     * runs only when hasStation is true.
     */
    private fun observeStationForecast() {
        StationManager
            .getInstance(context)
            .getSocket()
            .addListener(forecastCallback)

        arguments?.let { args ->
            StationManager
                .getInstance(context)
                .startListening(args.getInt("stationId"))
        }
    }

    /**
     * An arbitrary id takes priority over a station id; with neither, -1 is passed for the
     * timezone lookup.
     */
    private fun openAdvisoryDetail(alertId: String) {
        val locationId =
            if (hasArbitraryLocation()) {
                arbitraryLocationId
            } else if (hasNoLocation()) {
                -1
            } else {
                stationId
            }

        val timezone =
            getTimezoneForLocation(context, locationId)
        replaceFragment(
            AdvisoryDetailFragment.newInstance(alertId, lat, lon, timezone.id),
            parentFragmentManager,
            R.id.content_frame
        )
    }

    /**
     * Uses the same location-id choice as openAdvisoryDetail, plus the name taken from the last
     * forecast.
     */
    private fun openAdvisoryList() {
        val locationId =
            if (hasArbitraryLocation()) {
                arbitraryLocationId
            } else if (hasNoLocation()) {
                -1
            } else {
                stationId
            }

        val timezone =
            getTimezoneForLocation(context, locationId)
        replaceFragment(
            AdvisoryListFragment.newInstance(
                locationName,
                lat,
                lon,
                timezone.id
            ),
            parentFragmentManager,
            R.id.content_frame
        )
    }

    override fun onResume() {
        super.onResume()
        ScreenViewLogger.logScreenView(context, ForecastFragment::class.java.simpleName)
    }

    /**
     * The next refresh is scheduled before the result is checked, so failed loads are retried as
     * well. For example, refreshIntervalSeconds of 300 waits 300 s, while a missing or
     * unconvertible interval keeps 60 s.
     */
    override fun onChanged(forecast: ForecastResponse?) {
        val context = context
        var time = 60L
        try {
            forecast?.refreshIntervalSeconds?.let { time = it.toLong() }
        } catch (ex: Exception) {
            // swallow exception
        }
        scheduleRefresh(time)

        // A missing context or a missing forecast shows the offline message; any non-zero status
        // code shows the load error.
        if (context == null || forecast == null || forecast.status?.statusCode != 0) {
            if (context == null || forecast == null) {
                showOfflineError()
            } else {
                showLoadError()
            }
            return
        }

        binding?.recyclerView?.visibility = View.VISIBLE
        binding?.emptyState?.container?.visibility = View.GONE

        forecast.locationName.also {
            locationName = it ?: ""
        }
        setTitle(locationName)

        // Lightning
        try {
            val lightningEpoch =
                forecast.currentConditions?.lightningStrikeLastEpoch?.toLong()
            lightningStrikeEpoch = lightningEpoch
        } catch (ex: Exception) {
            Timber.e(ex)
        }

        // The my-location icon marks a device-location forecast that is not temporary.
        if (hasNoLocation() && !isTemporary) {
            setTitleIcon(R.drawable.ic_my_location_white_24dp)
            setTitleIconVisibility(View.VISIBLE)
        } else {
            setTitleIconVisibility(View.GONE)
        }

        // Chosen the same way as in openAdvisoryDetail; it selects the timezone the presenter
        // formats with.
        val locationId =
            if (hasArbitraryLocation()) {
                arbitraryLocationId
            } else if (hasNoLocation()) {
                -1
            } else {
                stationId
            }

        val newSections: MutableList<ForecastSection> = mutableListOf()
        val timeZone = getTimezoneForLocation(context, locationId)
        val localSectionFactory = ForecastPresenter(context, forecast, timeZone)

        // True while a swipe or onStart refresh is in progress; passed on to the current
        // observation.
        val scrolling = binding?.refreshLayout?.isRefreshing ?: false

        // Shifts the old average before reading the new one; a missing or unparsable value counts
        // as 0.
        previousWind = windAvg
        windAvg = forecast.currentConditions?.windAvg?.toFloatOrNull() ?: 0f
        val windAngle =
            windScaleSelector.nextScale(forecast.units.unitsWind, previousWind, windAvg)

        // The current observation is always added first, which is why the socket listener treats
        // index 0 as the header.
        newSections.add(
            localSectionFactory.getCurrentObservation(
                stationId,
                scrolling,
                windAngle,
                messageParser.strikeTime,
                messageParser.windSpeed,
                messageParser.windDirection,
                messageParser.windTime,
            )
        )

        // A radar section is offered only inside the United States, and the presenter may return
        // none.
        if (GeoRegions.isInUnitedStates(lat, lon)) {
            val isHomeShown = !hasArbitraryLocation()
            val radarSection = localSectionFactory.buildRadarMap(isHomeShown)
            radarSection?.let {
                newSections.add(it)
            }
        }

        val forecastSections = localSectionFactory.buildSections()
        newSections.addAll(forecastSections)

        newSections.add(localSectionFactory.buildStationDetails(stationId))

        forecast.forecastMessage?.let { message ->
            if (message.isNotBlank()) {
                newSections.add(localSectionFactory.buildForecastMessage(message))
            }
        }

        // Compact mode and the footer flag are true only for a station location.
        adapter.compactMode = !hasArbitraryLocation() && !hasNoLocation()
        newSections.add(
            localSectionFactory.buildFooter(
                !hasArbitraryLocation() && !hasNoLocation()
            )
        )

        // Only the first network entry is used; the name comes from the station stored in
        // StationManager, or "" if none is found, and the second line is always empty.
        forecast.station?.networkData?.firstOrNull()?.let {
            val repository = StationManager.getInstance(context)
            val station = repository.getLocation(stationId)

            val networkName = station?.getName() ?: ""

            val networkLine1 = it.networkDisplayName
            val networkLine2 = ""
            val callToActionText = it.networkDeepLink
            val iconUri = it.networkIconLink
            val section = ForecastSection.CustomNetwork(
                networkName,
                networkLine1,
                networkLine2,
                callToActionText,
                iconUri
            )
            newSections.add(section)
        }

        // The list is refilled in place so the adapter, which holds this list, sees the new
        // contents.
        sections.clear()
        sections.addAll(newSections)

        adapter.clickListener = View.OnClickListener {
            openAirQuality()
        }

        // During a refresh, saved scroll states are dropped and the list jumps to the top below;
        // otherwise existing states are kept.
        if (binding?.refreshLayout?.isRefreshing == true) {
            adapter.saveScrollState = false
            adapter.clearStates()
        } else {
            adapter.saveScrollState = true
        }

        adapter.notifyDataSetChanged()

        binding?.refreshLayout?.let { refreshLayout ->
            if (refreshLayout.isRefreshing) {
                binding?.recyclerView?.scrollToPosition(0)
            }
        }
        // The cache is sized to hold every section, so off-screen rows keep their views.
        binding?.recyclerView?.setItemViewCacheSize(newSections.size)
        binding?.refreshLayout?.isRefreshing = false
    }

    /**
     * Closes this screen by popping the back stack, or finishes the activity when nothing is
     * stacked.
     */
    override fun onForecastSelected() {
        if (parentFragmentManager.backStackEntryCount == 0) {
            activity?.finish()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * An arbitrary location or no location swaps in ArbitraryHomeFragment with the argument
     * coordinates, using 0.0 if they are missing. A station pushes HomeFragment onto the back
     * stack, so Back returns here.
     */
    private fun navigateHome() {
        if (hasArbitraryLocation() || hasNoLocation()) {
            val fragment: Fragment =
                ArbitraryHomeFragment.newInstance(
                    arguments?.getDouble("lat", 0.0) ?: 0.0,
                    arguments?.getDouble("lon", 0.0) ?: 0.0
                )
            replaceFragment(fragment, parentFragmentManager, R.id.content_frame)
        } else if (hasStation()) {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.addToBackStack("forecastfragment")
            transaction.replace(R.id.content_frame, HomeFragment(), "homefragment")
            transaction.commit()
        }
    }

    private fun openLocationMap() {
        replaceFragment(
            LocationListMapFragment.newInstance(locationName, lat, lon),
            parentFragmentManager,
            R.id.content_frame
        )
    }

    private fun openAirQuality() {
        // Navigation code 8 is the air-quality screen.
        viewModel.setNavigation(8)
    }

    /**
     * Replaces this screen without adding it to the back stack.
     */
    private fun openLocationList() {
        val transaction = parentFragmentManager.beginTransaction()
        transaction.replace(
            R.id.content_frame,
            LocationListFragment.newInstance()
        )
        transaction.commit()
    }

    /**
     * Cancels the pending timer; the next onChanged schedules a new one.
     */
    private fun refreshFromSwipe() {
        disposeRefresh()
        fetchForecast()
    }

    /**
     * Reads its values from the arguments rather than the fields, applying imperial defaults for
     * any missing unit and turning -1 ids into null; isTemporary comes from the field set in
     * onViewCreated.
     */
    private fun fetchForecast() {
        Timber.d("Requesting forecast")
        val args = arguments
        if (args != null) {
            val lat = args.getDouble("lat")
            val lon = args.getDouble("lon")
            val tempUnits = args.getString("unitsTemp", "f")
            val windUnits = args.getString("unitsWind", "mph")
            val pressureUnits = args.getString("unitsPressure", "inhg")
            val distanceUnits = args.getString("unitsDistance", "mi")
            val precipUnits = args.getString("unitsPrecip", "in")
            val otherUnits = args.getString("unitsOther", "imperial")
            val arbitraryLocationId =
                args.getInt("arbitraryLocationId", -1)
            val stationId = args.getInt("stationId", -1)

            viewModel.refreshForecast(
                if (stationId == -1) null else stationId,
                if (arbitraryLocationId == -1) null else arbitraryLocationId,
                lat,
                lon,
                tempUnits,
                windUnits,
                pressureUnits,
                distanceUnits,
                precipUnits,
                otherUnits,
                343,
                isTemporary
            )
        }
    }

    /**
     * Hides the list and shows the empty-state text; the timer set in onChanged still retries
     * later.
     */
    private fun showLoadError() {
        binding?.recyclerView?.visibility = View.GONE
        binding?.emptyState?.container?.visibility = View.VISIBLE
        binding?.emptyState?.text?.setText(R.string.unable_to_load_forecast)
    }

    private fun showOfflineError() {
        binding?.recyclerView?.visibility = View.GONE
        binding?.emptyState?.container?.visibility = View.VISIBLE
        binding?.emptyState?.text?.setText(R.string.offline_forecast_not_cached)
    }

    /**
     * The Completable completes at once and is delayed by delaySeconds, then calls
     * refreshBetterForecast on the main thread. Each fetch leads back to onChanged, which
     * schedules the next one, so the cycle runs until disposeRefresh.
     */
    private fun scheduleRefresh(delaySeconds: Long) {
        disposeRefresh()
        refreshDisposable =
            Completable
                .create { it.onComplete() }
                .delay(delaySeconds, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { refreshBetterForecast() },
                    { throwable -> Timber.w(throwable, "Error auto-updating forecast header") })
    }

    private fun refreshBetterForecast() {
        fetchForecast()
        Timber.d("Refreshing better forecast")
    }

    /**
     * Does nothing when no refresh has been scheduled; the field keeps the disposed handle until
     * scheduleRefresh replaces it.
     */
    private fun disposeRefresh() {
        refreshDisposable?.dispose()
    }
}
