/*
 * Shows a landscape weather dashboard built with Compose, driven by a view model whose cards land
 * in one state holder per card kind. Forecasts come from a polling coroutine that fetches from the
 * repository, hands each result to the view model and sleeps until the next refresh. Station
 * observations and strike events arrive over EventBus between onStart and onStop and are passed on
 * to the view model. Station listening follows onResume and onPause for the selected location id,
 * and switching stations restarts both the poll and the socket.
 */
package com.braravio.smartweather.presentation.dashboard

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.device.DeviceBase
import events.StrikeEvent
import app.weather.ForecastRepository
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import id.LocationPreferences
import id.UnitPreferences
import app.station.manager.StationManager
import theme.AppTheme
import app.weather.LocationUtils

/**
 * Observes its own view model's card stream, so onChanged is the single place where cards reach
 * the screen.
 */
@AndroidEntryPoint
class DashboardActivity : Hilt_DashboardActivity(), Observer<DashboardItem> {

    /**
     * Hilt fills this in during super.onCreate, so it is ready before refreshForecast first runs.
     */
    @Inject lateinit var forecastRepository: ForecastRepository
    /**
     * Assigned in onCreate; holds the selected location id that listening, polling and switching
     * all read, and reading it before onCreate throws.
     */
    private lateinit var localSettings: LocationPreferences
    private lateinit var userSettings: UnitPreferences
    private val viewModel: DashboardViewModel by viewModels()
    /**
     * Kept so switchStation can cancel the running loop before starting a new one; without that,
     * two loops would poll at once.
     */
    private var forecastJob: Job? = null

    /**
     * Each holder starts with placeholder content and is replaced whole by onChanged; reading
     * .value inside setContent makes Compose recompose when it changes.
     */
    private val loadingState = mutableStateOf(DashboardItem.Title("Loading..."))
    private val forecastState = mutableStateOf(DashboardItem.Battery())
    private val summaryState = mutableStateOf(DashboardItem.SunriseSunset("-", "-"))
    private val conditionsState = mutableStateOf(DashboardItem.Forecast("placeholder_icon", "--", "Loading weather data..."))
    private val dailyState = mutableStateOf(DashboardItem.Header("placeholder_icon", "Loading...", "--", "--", "--", "--", listOf<Float>() to listOf<Int>(), "---", "---"))
    private val sensorState = mutableStateOf(DashboardItem.WindCard())
    private val detailsState = mutableStateOf(DashboardItem.PressureCard())
    private val precipitationState = mutableStateOf(DashboardItem.LightningCard())
    private val lightningState = mutableStateOf(DashboardItem.RainCard())
    private val alertsState = mutableStateOf(DashboardItem.UvCard())

    /**
     * Tapping the station already shown does nothing; otherwise the old id's listener stops before
     * the preferences are overwritten.
     */
    private fun switchStation(locationId: Int) {
        if (localSettings.id == locationId) return // already showing

        val dataProvider = StationManager.getInstance(this)
        dataProvider.stopListening(localSettings.id)
        localSettings.type = 0
        localSettings.id = locationId
        // Clears the user-location flag, since the choice is now a listed station.
        localSettings.isUserLocationActive = false

        viewModel.initialize(this)

        // Cancelling a null job is skipped by the safe call, so this also works if no poll is
        // running.
        forecastJob?.cancel()

        forecastJob = refreshForecast(localSettings.id)

        // Closes, reopens and activates the socket before listening starts on the new id, in that
        // order.
        StationManager.getInstance(this).socket.close()
        StationManager.getInstance(this).socket.open()
        StationManager.getInstance(this).socket.setActive(true)
        StationManager.getInstance(this).startListening(locationId)
    }

    private fun refreshForecast(locationId: Int): Job {
        // The location is looked up once per loop; if none is found, latitude and longitude fall
        // back to 0.0 on every request.
        val location = StationManager.getInstance(this).getLocation(locationId)
        return lifecycleScope.launch {
            try {
                // Runs until the job is cancelled or an IOException escapes; cancellation is not
                // an IOException, so it passes through the catch.
                while (true) {
                    Log.i("dashboard", "refreshing forecast")
                    val lat = location?.latitude ?: 0.0
                    val lon = location?.longitude ?: 0.0
                    val forecast = forecastRepository.getForecast(
                        lat, lon,
                        userSettings.temperatureUnit, userSettings.windUnit,
                        userSettings.pressureUnit, userSettings.distanceUnit,
                        userSettings.precipUnit, userSettings.otherUnit,
                        -1, locationId, maxAgeMillis = 0L
                    )
                    // Poll again after the interval the response asks for, 60 s when it gives none
                    if (forecast != null) {
                        viewModel.onForecast(forecast)
                        // A value of "300" gives 300 s, so the delay is 300000 ms; a null or
                        // non-numeric value such as "abc" gives 60 s.
                        val seconds = forecast.refreshIntervalSeconds?.let { it.toLongOrNull() } ?: 60L
                        delay(seconds * 1000)
                    } else {
                        delay(60000L)
                    }
                }
            } catch (ex: IOException) {
                // The loop ends here and does not restart until switchStation or a new onCreate
                // launches another.
                Logger2.log("Caught the ioexception! $ex")
            }
        }
    }

    override fun onChanged(value: DashboardItem) {
        // Field names differ from the kinds they hold: LightningCard goes to precipitationState,
        // which feeds lightningCard, and RainCard goes to lightningState, which feeds rainCard.
        when (value) {
            is DashboardItem.Title -> loadingState.value = value
            is DashboardItem.Battery -> forecastState.value = value
            is DashboardItem.Header -> dailyState.value = value
            is DashboardItem.Forecast -> conditionsState.value = value
            is DashboardItem.SunriseSunset -> summaryState.value = value
            is DashboardItem.WindCard -> sensorState.value = value
            is DashboardItem.PressureCard -> detailsState.value = value
            is DashboardItem.LightningCard -> precipitationState.value = value
            is DashboardItem.RainCard -> lightningState.value = value
            is DashboardItem.UvCard -> alertsState.value = value
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        localSettings = LocationPreferences(this)
        userSettings = UnitPreferences(this)

        viewModel.initialize(this)
        // Observed forever, so cards set while the activity is stopped each reach their state
        // holder instead of only the last one; onDestroy removes the observer.
        viewModel.getCards().observeForever(this)

        // Station names and ids are read once here, so the list does not change while this
        // activity lives.
        val dataProvider = StationManager.getInstance(this)
        val locations = dataProvider.locations.map { it.name to it.locationId }

        val view = ComposeView(this)
        view.setContent {
            AppTheme(darkTheme = LocationUtils.isDarkTheme(this, isSystemInDarkTheme())) {
                Surface {
                    val orientation = LocalConfiguration.current.orientation

                    // Only landscape shows the dashboard; the orientation comes from
                    // LocalConfiguration, so the check runs again when the configuration changes.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        DashboardScreen(
                            title = loadingState.value,
                            battery = forecastState.value,
                            header = dailyState.value,
                            forecast = conditionsState.value,
                            sunriseSunset = summaryState.value,
                            windCard = sensorState.value,
                            pressureCard = detailsState.value,
                            lightningCard = precipitationState.value,
                            rainCard = lightningState.value,
                            uvCard = alertsState.value,
                            stations = locations,
                            onItemClick = { switchStation(it) },
                            onExitClick = { finish() },
                        )
                    } else {
                        Text(
                            text = "Portrait orientation coming soon!",
                            modifier = Modifier.padding(64.dp),
                            fontSize = 64.sp
                        )
                    }
                }
            }
        }

        // Starts the first poll for the stored location; lifecycleScope cancels it when the
        // activity is destroyed.
        forecastJob = refreshForecast(localSettings.id)

        setContentView(view)
    }

    /**
     * EventBus calls this on the main thread, and only while the activity is registered between
     * onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onObservationEvent(observation: DeviceBase) {
        Logger2.log("Observation event | [serial = %s, summary = %s]", observation.key, observation.summary)
        viewModel.onEvent(observation)
    }

    /**
     * Pairs with onResume: listening and keep-screen-on are active only while the activity is in
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        Log.d("dashboard", "calling listen_stop")
        StationManager.getInstance(this).stopListening(localSettings.id)
        window.clearFlags(FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        Log.d("dashboard", "calling listen_start")
        StationManager.getInstance(this).startListening(localSettings.id)
        window.addFlags(FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needed because observeForever is not tied to the lifecycle; without removal the view
        // model would keep this activity alive.
        viewModel.getCards().removeObserver(this)
    }

    override fun onStart() {
        super.onStart()
        Log.d("dashboard", "on start")
        // EventBus throws if the same subscriber registers twice, so registration pairs with the
        // unregister in onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        Log.d("dashboard", "closing socket")
        // Closes the socket on every stop; within this class only switchStation opens it again.
        StationManager.getInstance(this).socket.close()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStrikeEvent(event: StrikeEvent) {
        Logger2.log("Strike event | [serial = %s, dist = %d]", event.serialNumber, event.distance)
        // Passes the current precipitationState value, which holds the LightningCard, for the view
        // model to update with the strike.
        viewModel.updateRangeCard(event, precipitationState.value)
    }
}
