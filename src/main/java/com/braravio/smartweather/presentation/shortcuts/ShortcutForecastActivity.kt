/*
 * Opens from a shortcut, fetches the forecast for the first saved station, reads a one-sentence
 * summary aloud and then shows it. After super.onCreate everything runs in one lifecycle
 * coroutine, in order: fetch, start speech, build the icon bitmap, set the Compose content. The
 * speech engine exists only once a forecast arrives, which is why onDestroy checks it first.
 */
package com.braravio.smartweather.presentation.shortcuts

import android.os.Bundle
import android.speech.tts.TextToSpeech
import androidx.compose.ui.platform.ComposeView
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import dagger.hilt.android.AndroidEntryPoint
import app.weather.WeatherIcons
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import id.UnitPreferences
import app.weather.ForecastRepository
import app.station.manager.StationManager

@AndroidEntryPoint
class ShortcutForecastActivity : InjectableShortcutActivity() {

    @Inject
    lateinit var forecastRepository: ForecastRepository

    /**
     * Built on first access inside the coroutine, not when the activity is constructed; it
     * supplies every unit the request needs.
     */
    private val helperLazy: UnitPreferences by lazy { UnitPreferences(this) }

    private lateinit var textToSpeechSystem: TextToSpeech

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the first saved location is used; with none, the request falls back to latitude and
        // longitude 0.0.
        val station = StationManager.getInstance(this).locations.firstOrNull()

        lifecycleScope.launch {
            val forecast = forecastRepository.getForecast(
                lat = station?.latitude ?: 0.0,
                lon = station?.longitude ?: 0.0,
                unitsTemp = helperLazy.getTemperatureUnit(),
                unitsWind = helperLazy.getWindUnit(),
                unitsPressure = helperLazy.getPressureUnit(),
                unitsPrecip = helperLazy.getPrecipitationUnit(),
                unitsDistance = helperLazy.getDistanceUnit(),
                unitsOther = helperLazy.getTimeUnit(),
                forecastHours = -1,
            )

            if (forecast != null) {
                val summary = forecastSummary(forecast)

                // The engine starts asynchronously, so speaking happens in its init callback;
                // nothing is spoken if init fails or US English data is missing or unsupported,
                // and QUEUE_FLUSH drops any earlier utterance.
                textToSpeechSystem = TextToSpeech(this@ShortcutForecastActivity) { status ->
                    // speak once engine ready
                    if (status == TextToSpeech.SUCCESS) {
                        val result = textToSpeechSystem.setLanguage(Locale.US)
                        if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                            textToSpeechSystem.speak(summary, TextToSpeech.QUEUE_FLUSH, null, "forecast")
                        }
                    }
                }
            }

            val icon = forecast?.currentConditions?.icon

            val resource = WeatherIcons.getIconResource(icon)
            val drawable = VectorDrawableCompat.create(resources, resource, theme)
            val image = drawable?.toBitmap()

            val composeView = ComposeView(this@ShortcutForecastActivity)
            composeView.setContent {
                if (forecast != null) {
                    ShortcutForecastScreen(forecast = forecast, image = image)
                }
            }

            // The content is set only after the fetch returns, so the window is blank until then,
            // and with a null forecast the ComposeView stays empty.
            setContentView(composeView)
        }
    }

    override fun onDestroy() {
        // Needed because the engine is assigned only when a forecast was fetched; reading an
        // unassigned lateinit property throws.
        if (::textToSpeechSystem.isInitialized) {
            textToSpeechSystem.shutdown()
        }
        super.onDestroy()
    }
}
