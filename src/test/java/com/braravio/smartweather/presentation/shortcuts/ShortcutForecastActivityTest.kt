/*
 * Launches the forecast shortcut after a station and Celsius units are stored locally, with
 * StubServer answering the forecast request. The test waits until a TextToSpeech instance exists,
 * then reads every text node on the Compose screen and expects the current-conditions sentence
 * among them. Last, it reports the speech engine ready and checks that the same sentence was
 * spoken.
 */
package com.braravio.smartweather.presentation.shortcuts

import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.network.StubServer
import app.station.manager.StationManager
import id.UnitPreferences
import model.StationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import start.StartRunner
import java.util.Locale

/** The launcher shortcut fetches the first station's forecast, shows and speaks the current conditions. */
@RunWith(RobolectricTestRunner::class)
class ShortcutForecastActivityTest {

    /**
     * Depth-first search of the view tree that returns the first view acting as a Compose root, or
     * null when none is found.
     */
    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun shortcutSpeaksTheCurrentTemperatureAndConditions() {
        StubServer.ensureRunning()
        val app = RuntimeEnvironment.getApplication()
        StationManager.getInstance(app).saveLocation(StationInfo().apply {
            locationId = 6201; name = "Shortcut Hill"; latitude = 40.1; longitude = -105.2
        })
        // With Celsius set, the temperature is expected as 22°, with no unit letter.
        UnitPreferences(app).apply { setTemperatureUnit("c"); save() }
        // The phone's speech engine has US English.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)

        val activity = Robolectric.buildActivity(ShortcutForecastActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10000
        // Polls for up to 10 s, advancing StartRunner in 100 ms steps, until the activity has
        // created its speech engine.
        while (ShadowTextToSpeech.getLastTextToSpeechInstance() == null && System.currentTimeMillis() < end) {
            StartRunner.idle(100)
        }
        // One more 200 ms step after the engine appears, before the screen is read.
        StartRunner.idle(200)
        // mergingEnabled false keeps each Text node separate, so the sentence is found as one
        // whole string and not merged with its neighbours.
        val screen = composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertTrue("It is 22° and Partly Cloudy." in screen)
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The engine reports itself ready.
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)

        // Speech is only checked after onInit, so the sentence must be spoken once the engine
        // reports ready.
        assertEquals("It is 22° and Partly Cloudy.", speech.lastSpokenText)
    }
}
