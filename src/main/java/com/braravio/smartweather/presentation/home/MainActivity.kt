/*
 * Hosts the app's main screen: a bottom navigation bar over the content_frame container, whose
 * fragment is swapped according to an integer navigation code held as LiveData in MainViewModel.
 * Bar taps and fragment callbacks set that code, and the observer registered in onCreate passes it
 * to handleNavigationItem. That method either shows a screen directly or, for codes 0, 5, 8 and 9,
 * starts a coroutine that turns the saved LocationPreferences into a ForecastRequest;
 * updateForecast then refreshes the forecast and picks the screen. The lifecycle methods pair up:
 * onCreate schedules a cellular-status send and asks for fine location (a grant starts Bluetooth),
 * onStart connects the socket, onResume starts Bluetooth monitoring, and onPause unregisters the
 * receiver, stops listening and cancels the pending send. Back handling depends on the current
 * navigation code and on PendingChanges.
 */
package com.braravio.smartweather.presentation.home

import app.ble.DeviceManager
import bluetooth.BluetoothLauncher
import callbacks.PermissionCallback
import app.ui.cards.ForecastCard
import app.binding.MainNavBinding
import com.braravio.smartweather.presentation.settings.debug.DebugPrefs
import edits.PendingChanges
import logging.Logger2
import messages.CellularStatusMessage
import permissions.PermissionRequest
import permissions.PermissionResult
import id.LocationPreferences
import id.SettingsRepository
import id.UnitPreferences
import app.station.manager.StationManager
import app.weather.LocationUtils
import app.weather.TimeZoneUtils

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.braravio.smartweather.R
import com.braravio.smartweather.maps.radar.MapFragment
import com.braravio.smartweather.presentation.arbitraryhome.ArbitraryHomeFragment
import com.braravio.smartweather.presentation.forecast.AirQualityFragment
import com.braravio.smartweather.presentation.forecast.ForecastFragment
import com.braravio.smartweather.presentation.graph.GraphFragment
import com.braravio.smartweather.presentation.history.HistoryFragment
import com.braravio.smartweather.presentation.settings.SettingsFragment
import com.braravio.smartweather.presentation.setup.SetupActivity
import com.braravio.weatherstationsdk.sdk.ble.parser.model.CellularInfo

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * The overrides below let attached fragments call back into this activity to start or stop the
 * observation stream and to open graphs.
 */
class MainActivity :
    HiltActivityBase(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    ObservationStreamCallbacks,
    ItemSelectionListener,
    StringResultListener {
    /**
     * Assigned in onCreate. Because it is lateinit, any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MainNavBinding

    /**
     * Field-injected, and used only by getArbitraryLocationForecastRequest to fetch the user's
     * arbitrary locations.
     */
    @Inject
    lateinit var settingsRepository: SettingsRepository
    /**
     * Unit choices, read fresh on each showForecast and updateForecast call so that changes made
     * in settings apply the next time a forecast is shown.
     */
    private lateinit var userSettings: UnitPreferences
    /**
     * Saved location type, id and isUserLocationActive flag. The history check, the stream start
     * and stop calls and showHistory read it, and getLocalForecastRequest writes it.
     */
    private lateinit var localSettings: LocationPreferences
    private lateinit var mainViewModel: MainViewModel
    /**
     * StationManager singleton, obtained in onCreate before the navigation observer is registered,
     * because handleNavigationItem reads sdk.locations.
     */
    private lateinit var sdk: StationManager
    /**
     * Kept so that onPause can cancel the delayed inactivityCallback. It stays null until onCreate
     * runs.
     */
    private var handler: Handler? = null
    /**
     * Retained so that onRequestPermissionsResult can forward the system's answer to the same
     * request object.
     */
    private var permissionHelper: PermissionRequest? = null

    // Sends the cached BLE cellular status some time after start.
    private var inactivityCallback: Runnable =
        Runnable {
            // Runs on the main looper, 10 seconds after onCreate, unless onPause has removed it
            // first.
            sendBleStations()
        }

    /**
     * Slides the bar left by its own width over 200 ms. Before layout the width is 0, so the bar
     * does not move, but it is still set to GONE when the animation ends.
     */
    private fun hideSidePanel() {
        binding.bottomNavigation.animate()
            .translationX(-1f * binding.bottomNavigation.width)
            .setDuration(200)
            .setListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Visibility changes only at the end, so the bar stays visible while it
                        // slides out.
                        binding.bottomNavigation.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                },
            )
            .start()
    }

    /**
     * Copies the system-bar left, top and right insets into the content frame's margins; the
     * bottom inset is not applied. For example, a 24 px status bar gives topMargin 24. Returning
     * CONSUMED stops the insets from reaching child views.
     */
    private fun applyWindowInsets(
        v: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        // This cast requires the frame's parent to give it MarginLayoutParams; otherwise it throws
        // ClassCastException.
        val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
        mlp.leftMargin = insets.left
        mlp.topMargin = insets.top
        mlp.rightMargin = insets.right
        v.layoutParams = mlp
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Walks DeviceManager.cellularInfos, whose keys are serial numbers, and sends one "ble"
     * CellularStatusMessage per station whose cellModel is non-empty. One try wraps the whole
     * loop, so the first exception is logged and every remaining station is skipped.
     */
    private fun sendBleStations() {
        if (DeviceManager.cellularInfos.isNotEmpty()) {
            try {
                for (stationMap in DeviceManager.cellularInfos.entries) {
                    val info: CellularInfo = stationMap.value
                    val cellModel = stationMap.value.cellModel
                    if (cellModel.isEmpty()) {
                        continue
                    }

                    // The message carries its 13 values by position only, with the Int counters
                    // widened to Long. Reordering or inserting entries changes what the receiver
                    // reads at each index.
                    val values =
                        listOf(
                            info.cellularStatus,
                            info.cereg.toLong(),
                            info.signalStrength.toLong(),
                            info.ipAddr,
                            info.bytesRx.toLong(),
                            info.bytesTx.toLong(),
                            info.txFailCount.toLong(),
                            info.txSuccessCount.toLong(),
                            info.prevTxTimestamp.toLong(),
                            info.prevTxSuccessTimestamp.toLong(),
                            info.cellModel,
                            info.cellFirmwareVersion,
                            info.iccid,
                        )
                    // If this lookup throws for a serial, the catch below ends the loop.
                    val deviceId = sdk.getDeviceBySerial(stationMap.key).getDeviceId()
                    mainViewModel.sendCellularStatus(
                        deviceId,
                        CellularStatusMessage(serialNumber = stationMap.key, source = "ble", values = values),
                    )
                }
            } catch (e: Exception) {
                Logger2.e(e)
            }
        }
    }

    /**
     * Calls finish after launching setup, so back does not return to a main screen that has no
     * stations.
     */
    private fun startSetup() {
        SetupActivity.startFirstRun(this)
        finish()
    }

    /**
     * Returns the bar to translation 0 over 150 ms. The bar becomes VISIBLE only when the
     * animation ends, but handleNavigationItem already makes it visible right after code 7.
     */
    private fun showSidePanel() {
        binding.bottomNavigation.animate()
            .translationX(0f)
            .setDuration(150)
            .setListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        binding.bottomNavigation.visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                },
            )
            .start()
    }

    companion object {}

    /**
     * Builds the forecast fragment with the current units and lets TimeZoneUtils place it in
     * content_frame.
     */
    private fun showForecast(
        latitude: Double,
        longitude: Double,
        stationId: Int?,
        arbitraryLocationId: Int?,
    ) {
        val temperatureUnit = userSettings.getTemperatureUnit()
        val distanceUnit = userSettings.getDistanceUnit()
        val windUnit = userSettings.getWindUnit()
        val barometric = userSettings.getPressureUnit()
        val rainUnit = userSettings.getRainUnit()
        val fragment =
            ForecastFragment.newInstance(
                latitude,
                longitude,
                stationId,
                arbitraryLocationId,
                temperatureUnit,
                windUnit,
                distanceUnit,
                barometric,
                rainUnit,
                userSettings.getOtherUnit(),
            )
        TimeZoneUtils.showFragment(fragment, supportFragmentManager, R.id.content_frame)
    }

    /**
     * Replaces the current fragment without adding to the back stack, so back does not return to
     * the previous tab's screen.
     */
    private fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content_frame, fragment)
        transaction.commit()
    }

    /**
     * Hides the bar immediately, with no animation. handleNavigationItem skips re-showing the bar
     * for code 4 so that this stays in effect.
     */
    private fun showHomeFullScreen() {
        binding.bottomNavigation.visibility = View.GONE
        val fragment = HomeFragment.newInstance(HomeFragment.STATE_FULL_SCREEN)
        replaceFragment(fragment)
    }

    private fun showHistory() {
        // The flag is true when the saved id matches no station location in the SDK.
        val location = sdk.getLocation(localSettings.id)
        TimeZoneUtils.showFragment(HistoryFragment.newInstance(location == null), supportFragmentManager, R.id.content_frame)
    }

    private fun showHome() {
        replaceFragment(HomeFragment())
    }

    private fun showAirQuality(
        latitude: Double,
        longitude: Double,
        stationId: Int?,
        arbitraryLocationId: Int?,
    ) {
        val airQualityFragment = AirQualityFragment.newInstance(latitude, longitude, stationId, arbitraryLocationId)
        replaceFragment(airQualityFragment)
    }

    private fun showArbitraryHome(
        latitude: Double,
        longitude: Double,
    ) {
        replaceFragment(ArbitraryHomeFragment.newInstance(latitude, longitude))
    }

    /**
     * Relies on updateForecast having just stored the ids in the view model. showAll is true only
     * when both ids are null, which is the device-location case. The first flag is true whenever
     * there is no station id.
     */
    private fun showMap(
        latitude: Double,
        longitude: Double,
    ) {
        val showAll = mainViewModel.getStationId() == null && mainViewModel.getArbitraryLocationId() == null
        val mapFragment = MapFragment.newInstance(mainViewModel.getStationId() == null, showAll, latitude, longitude)
        replaceFragment(mapFragment)
    }

    /**
     * Shows a dialog for each pending location or device change whose name is non-empty, so both
     * dialogs can appear. Each dialog's callback calls handleBackNavigation again.
     */
    private fun checkLocationAndDevice() {
        val locationChanged = PendingChanges.getInstance().isLocationChanged()
        val deviceChanged = PendingChanges.getInstance().isDeviceChanged()
        val station = PendingChanges.getInstance().getLocation()
        val device = PendingChanges.getInstance().getDevice()

        if (locationChanged && station != null) {
            val name = station.name
            if (name.isNotEmpty()) {
                TimeZoneUtils.showLocationChangesDialog(this, station) {
                    handleBackNavigation()
                }
            }
        }
        if (deviceChanged && device != null) {
            val deviceName = device.name
            if (deviceName.isNotEmpty()) {
                TimeZoneUtils.showDeviceChangesDialog(this, device) {
                    handleBackNavigation()
                }
            }
        }
    }

    /**
     * Does nothing if a fragment tagged "settings" is already added. onKeyDown later finds the
     * fragment by this tag.
     */
    private fun showSettings() {
        val existingFragment = supportFragmentManager.findFragmentByTag("settings")

        val fragment = existingFragment ?: SettingsFragment()

        if (fragment.isAdded) {
            return
        }

        if (fragment.isAdded) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()

        transaction.replace(R.id.content_frame, SettingsFragment(), "settings")

        transaction.commit()
    }

    /**
     * Stores the ids first, because showMap reads them from the view model, then refreshes the
     * forecast with the current units and shows the screen for navType. Example: navType 0 with
     * stationId 12 and no arbitrary id shows HomeFragment, while both ids null shows
     * ArbitraryHomeFragment at the given coordinates.
     */
    private fun updateForecast(
        navType: Int,
        latitude: Double,
        longitude: Double,
        stationId: Int?,
        arbitraryLocationId: Int?,
    ) {
        mainViewModel.setStationId(stationId)
        mainViewModel.setArbitraryLocationId(arbitraryLocationId)
        val temperatureUnit = userSettings.getTemperatureUnit()
        val distanceUnit = userSettings.getDistanceUnit()
        val barometric = userSettings.getPressureUnit()
        val windUnit = userSettings.getWindUnit()
        val rainUnit = userSettings.getRainUnit()
        mainViewModel.refreshForecast(
            lat = latitude,
            lon = longitude,
            unitsTemp = temperatureUnit,
            unitsDistance = distanceUnit,
            unitsPressure = barometric,
            unitsWind = windUnit,
            unitsPrecip = rainUnit,
            unitsOther = userSettings.getOtherUnit(),
            forecastDays = 343,
        )

        // Only codes 0, 5, 8 and 9 arrive here, from startFindLocation. Any other code only
        // refreshes the forecast.
        when (navType) {
            0 -> {
                // An arbitrary location id takes priority over a station id.
                if (arbitraryLocationId != null) {
                    showArbitraryHome(latitude, longitude)
                } else if (stationId != null) {
                    showHome()
                } else {
                    showArbitraryHome(latitude, longitude)
                }
            }
            5 -> {
                showForecast(latitude, longitude, stationId, arbitraryLocationId)
            }
            8 -> {
                showAirQuality(latitude, longitude, stationId, arbitraryLocationId)
            }
            9 -> {
                showMap(latitude, longitude)
            }
        }
    }

    /**
     * Starts Bluetooth only when the permission is granted; a denial leaves it off without any
     * message.
     */
    private fun createPermissionCallback(): PermissionCallback {
        return PermissionCallback { response: PermissionResult ->
            if (response.isGranted()) {
                Logger2.d("Starting bluetooth")
                BluetoothLauncher.start(this)
            }
        }
    }

    /**
     * The answer returns through onRequestPermissionsResult, which forwards it to the stored
     * helper.
     */
    private fun requestLocationPermission() {
        permissionHelper =
            PermissionRequest.builder()
                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .setCallback(createPermissionCallback())
                .request(this)
    }

    /**
     * Turns a card type into the graph key stored in prefs. A null type or any type not listed
     * maps to "air_temperature_humidity".
     */
    private fun getGraphType(type: ForecastCard.CardType?): String {
        return when (type) {
            ForecastCard.CardType.WIND -> "wind"
            ForecastCard.CardType.RAIN -> "rain"
            ForecastCard.CardType.PRESSURE -> "barometric_pressure"
            ForecastCard.CardType.DIAGNOSTIC -> "diagnostics"
            ForecastCard.CardType.LIGHTNING -> "lightning"
            ForecastCard.CardType.LIGHT -> "light"
            else -> "air_temperature_humidity"
        }
    }

    /**
     * Every HomeFragment attached to this activity gets the activity as both its switch listener
     * and its station listener.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is HomeFragment) {
            fragment.setSwitchListener(this)
            fragment.setStationListener(this)
        }
    }

    /**
     * Writes the graph key and index to the "swd_pref" keys graphType and id, then opens
     * GraphFragment, whose newInstance takes no arguments. The replace is added to the back stack
     * so that back returns to the previous screen.
     */
    @SuppressLint("CommitPrefEdits")
    override fun onResult(
        i1: Int,
        parameter: String,
    ) {
        val sharedPref = getSharedPreferences("swd_pref", MODE_PRIVATE)
        sharedPref.edit()
            .putString("graphType", parameter)
            .putInt("id", i1)
            .apply()
        val graphFragment = GraphFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.content_frame, graphFragment)
            .commit()
    }

    /**
     * Sets navigation code 3 before opening the graph. handleNavigationItem has no screen for 3
     * and only shows the bar, and handleBackNavigation treats 3 as the graph screen.
     */
    @SuppressLint("CommitPrefEdits")
    override fun onItemSelected(card: ForecastCard) {
        mainViewModel.setNavigation(3)
        val sharedPref =
            getSharedPreferences(
                "swd_pref",
                MODE_PRIVATE,
            )
        // The card position is stored under the same keys that onResult uses.
        sharedPref.edit()
            .putString("graphType", getGraphType(card.cardType))
            .putInt("id", card.position)
            .apply()
        val graphFragment = GraphFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.content_frame, graphFragment)
            .commit()
    }

    /**
     * Starts listening for the location id saved in localSettings at the time of this call.
     */
    override fun onStreamStarted() {
        Logger2.d("Starting listeners")
        sdk.startListening(localSettings.id)
    }

    /**
     * The order here matters: the binding is inflated before setContentView, and the preferences
     * and sdk are assigned before the navigation observer is registered and initialize is called,
     * because handleNavigationItem and the methods it calls read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainNavBinding.inflate(layoutInflater)
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentFrame) { v, insets -> applyWindowInsets(v, insets) }
        userSettings = UnitPreferences(this)
        localSettings = LocationPreferences(this)
        sdk = StationManager.getInstance(this)
        mainViewModel.getNavigation()
            .observe(this) {
                // The LiveData value is cast to Int, so a non-Int value would throw here.
                handleNavigationItem(it as Int)
            }
        mainViewModel.initialize()
        binding.bottomNavigation.setOnNavigationItemSelectedListener(this)
        val handler = Handler(Looper.getMainLooper())
        this.handler = handler
        // Posted only here, not in onResume, so after onPause cancels it the cellular send is not
        // scheduled again.
        this.handler!!.postDelayed(inactivityCallback, (10 * 1000).toLong())

        requestLocationPermission()
    }

    /**
     * When back is pressed with exactly one back-stack entry, any "settings" fragment is removed
     * before default key handling continues.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (supportFragmentManager.backStackEntryCount == 1) {
                val settingsFragment = supportFragmentManager.findFragmentByTag("settings")
                if (settingsFragment != null) {
                    supportFragmentManager.beginTransaction().remove(settingsFragment).commit()
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                handleBackNavigation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reverses onResume and the stream start, and cancels a cellular send that has not run yet.
     */
    override fun onPause() {
        sdk.unregisterBluetoothReceiver(this)
        onStreamStopped()
        handler?.removeCallbacks(inactivityCallback)
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // permissionHelper is null if no request has been made; in that case the result is
        // ignored.
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Starts Bluetooth monitoring, and tints the bar with the devMode color when the debug prefs
     * hold a custom token.
     */
    override fun onResume() {
        super.onResume()
        sdk.startBluetoothMonitoring(this)
        if (DebugPrefs(this@MainActivity).getCustomToken() != null) {
            binding.bottomNavigation.setBackgroundColor(
                ContextCompat.getColor(
                    this@MainActivity,
                    R.color.devMode,
                ),
            )
        }
    }

    /**
     * Connects the SDK socket with auto-reconnect on each start. onStop only logs, so the socket
     * is not closed there.
     */
    override fun onStart() {
        super.onStart()
        sdk.socket.connect()
        sdk.socket.setAutoReconnect(true)
    }

    override fun onStop() {
        super.onStop()
        Logger2.d("main activity close socket")
    }

    override fun onStreamStopped() {
        Logger2.d("Stopping listeners")
        sdk.stopListening(localSettings.id)
    }

    /**
     * Returns null when the current device location cannot be obtained.
     */
    private suspend fun getUserLocationForecastRequest(): ForecastRequest? {
        val location: LatLng = LocationUtils.getCurrentLocation(this) ?: return null
        return ForecastRequest(
            arbitraryLocationId = null,
            stationId = null,
            latitude = location.latitude,
            longitude = location.longitude,
        )
    }

    /**
     * Picks the first SDK location and also saves it as the current choice (type 0, its id, user
     * location off), so later lookups take the station path. Returns null when the SDK has no
     * locations.
     */
    private fun getLocalForecastRequest(): ForecastRequest? {
        val station = sdk.locations.firstOrNull()
        return if (station != null) {
            localSettings.run {
                type = 0
                id = station.locationId
                isUserLocationActive = false
            }
            ForecastRequest(
                arbitraryLocationId = null,
                stationId = station.locationId,
                latitude = station.latitude,
                longitude = station.longitude,
            )
        } else {
            null
        }
    }

    /**
     * Returns null when the response is null, the status code is not 0, or no entry has the given
     * id. When a match has a non-empty timezone, that timezone is saved before the request is
     * built.
     */
    private suspend fun getArbitraryLocationForecastRequest(locationId: Int): ForecastRequest? {
        val response = settingsRepository.getArbitraryLocations() ?: return null

        val location =
            if (response.status.statusCode == 0) {
                response
                    .arbitraryLocations
                    .firstOrNull { it?.arbitraryLocationId == locationId }
            } else {
                null
            }

        if (location != null) {
            val timeZone = location.timezone
            if (timeZone.isNotEmpty()) {
                TimeZoneUtils.saveTimeZone(
                    this,
                    location.arbitraryLocationId,
                    timeZone,
                )
            }

            return ForecastRequest(
                arbitraryLocationId = location.arbitraryLocationId,
                stationId = null,
                latitude = location.latitude,
                longitude = location.longitude,
            )
        }
        return null
    }

    /**
     * With no SDK locations, any code sends the user to setup. Codes 1, 2 and 4 show history,
     * settings and full-screen home. Codes 6 and 7 hide and show the panel. Any other code, such
     * as 3, shows nothing new.
     */
    private fun handleNavigationItem(navType: Int) {
        if (sdk.locations.size == 0) {
            startSetup()
        } else {
            when (navType) {
                0, 5, 8, 9 -> {
                    startFindLocation(navType)
                }
                1 -> {
                    showHistory()
                }
                2 -> {
                    showSettings()
                }
                4 -> {
                    showHomeFullScreen()
                }
                6 -> {
                    hideSidePanel()
                }
                7 -> {
                    showSidePanel()
                }
            }
            // For code 6 the bar is made visible here, and the hide animation sets it to GONE when
            // it finishes.
            if (navType != 4) {
                binding.bottomNavigation.visibility = View.VISIBLE
            }
        }
    }

    // Resolves the forecast location from the saved preferences, then shows the requested screen.
    private fun startFindLocation(navType: Int) {
        // The preferences are read at call time, before the coroutine starts, so changes made
        // while it runs do not affect this lookup.
        val prefs = LocationPreferences(this)
        val locationType = prefs.type
        val locationId = prefs.id

        lifecycleScope.launch {
            val request =
                try {
                    // Checks are made in this order: device location first, then type 0 saved
                    // station, then any type other than 1 (first SDK location), then type 1
                    // arbitrary lookup. Example: type 0 with an id the SDK does not know gives
                    // null, which leads to setup.
                    when {
                        prefs.isUserLocationActive -> getUserLocationForecastRequest()
                        locationType == 0 -> {
                            sdk.getLocation(locationId)?.let { station ->
                                ForecastRequest(
                                    arbitraryLocationId = null,
                                    stationId = station.locationId,
                                    latitude = station.latitude,
                                    longitude = station.longitude,
                                )
                            }
                        }
                        locationType != 1 -> getLocalForecastRequest()
                        else -> getArbitraryLocationForecastRequest(locationId)
                    }
                } catch (e: Exception) {
                    Logger2.e(e)
                    // Any exception falls back to the first SDK location, which can still be null.
                    getLocalForecastRequest()
                }

            if (request != null) {
                updateForecast(
                    navType = navType,
                    latitude = request.latitude ?: 0.0,
                    longitude = request.longitude ?: 0.0,
                    stationId = request.stationId,
                    arbitraryLocationId = request.arbitraryLocationId,
                )
            } else {
                // Reached when no location could be resolved; this finishes the activity.
                startSetup()
            }
        }
    }

    /**
     * As built in this file, at most one id is set, and both ids null means the device's current
     * location.
     */
    data class ForecastRequest(
        val arbitraryLocationId: Int?,
        val stationId: Int?,
        val latitude: Double?,
        val longitude: Double?,
    )

    /**
     * History is refused with an alert, and the item left unselected, when the device location or
     * an arbitrary location (type 1) is active. Otherwise the stream is stopped and the matching
     * navigation code is set; any item id not listed still returns true without changing the code.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.navigation_history) {
            if (localSettings.isUserLocationActive) {
                TimeZoneUtils.showAlert(
                    this,
                    this.getString(R.string.station_local),
                    this.getString(R.string.background_location_map),
                )
                return false
            } else if (localSettings.type == 1) {
                TimeZoneUtils.showAlert(
                    this,
                    this.getString(R.string.station_local),
                    this.getString(R.string.background_location_map),
                )
                return false
            }
        }

        onStreamStopped()

        when (item.itemId) {
            R.id.navigation_forecast -> {
                mainViewModel.setNavigation(5)
            }
            R.id.navigation_map -> {
                mainViewModel.setNavigation(9)
            }
            R.id.navigation_settings -> {
                mainViewModel.setNavigation(2)
            }
            R.id.navigation_history -> {
                mainViewModel.setNavigation(1)
            }
        }
        return true
    }

    /**
     * Under code 2 (settings), pending named changes show dialogs; otherwise an empty back stack
     * is passed to the fragments, and a non-empty one to the system back dispatcher. Code 3 pops
     * the back stack or passes to the fragments. Any other code, or null, passes to the fragments.
     */
    private fun handleBackNavigation() {
        val tabId = mainViewModel.getNavigation().value as Int?

        if (tabId == 2) {
            if (hasLocationAndDevice()) {
                checkLocationAndDevice()
            } else if (supportFragmentManager.backStackEntryCount == 0) {
                dispatchBackToFragments()
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        } else if (tabId == 3) {
            popBackStackOrFinish()
        } else {
            dispatchBackToFragments()
        }
    }

    /**
     * With an empty back stack the fragments handle back, so the activity is not finished here.
     */
    private fun popBackStackOrFinish() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            dispatchBackToFragments()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Uses the same conditions as checkLocationAndDevice, so checkLocationAndDevice is called only
     * when at least one dialog will show.
     */
    private fun hasLocationAndDevice(): Boolean {
        val locationChanged = PendingChanges.getInstance().isLocationChanged()
        val deviceChanged = PendingChanges.getInstance().isDeviceChanged()
        val station = PendingChanges.getInstance().getLocation()
        val device = PendingChanges.getInstance().getDevice()

        val hasValidLocation = locationChanged && station != null && station.name.isNotEmpty()
        val hasValidDevice = deviceChanged && device != null && device.name.isNotEmpty()

        return hasValidLocation || hasValidDevice
    }

    /**
     * Calls onForecastSelected on every attached fragment that implements
     * ForecastSelectionListener. If none does, back has no effect.
     */
    private fun dispatchBackToFragments() {
        if (supportFragmentManager != null) {
            val fragments = supportFragmentManager.fragments
            for (fragment in fragments) {
                if (fragment is ForecastSelectionListener) {
                    fragment.onForecastSelected()
                }
            }
        }
    }
}
