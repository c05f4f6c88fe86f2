package com.braravio.smartweather.presentation.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.network.StubServer
import app.station.manager.StationManager
import com.braravio.smartweather.R
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import model.StationInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

/**
 * The widget jobs that run on the application and its Dagger graph from the manifest: the
 * configuration screen as the launcher opens it (it lists the server's stations; choosing one
 * stores it in widget-db and returns RESULT_OK with the widget id) and the Assistant widget's update.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetHostTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun root(view: View): ViewRootForTest? = when {
        view is ViewRootForTest -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** The clickable row holding [text], once the screen shows it. */
    private fun row(activity: Activity, text: String): SemanticsNode? {
        val owner = root(activity.window.decorView)?.semanticsOwner ?: return null
        return nodes(owner.unmergedRootSemanticsNode).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(node).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        }
    }

    @Test
    fun choosingAStationStoresItAndReturnsOk() {
        // StationManager keeps the first context it is given; this test starts a new one.
        StationManager::class.java.getDeclaredField("_i").apply { isAccessible = true }.set(null, null)
        StubServer.ensureRunning()
        StubServer.seed(
            """{"locations": [{"location_id": 611, "name": "Config Creek", "latitude": 38.9,
            "longitude": -104.8, "timezone": "UTC",
            "devices": [{"device_id": 6111, "serial_number": "ST-00006111", "device_type": "ST"}]}]}"""
        )
        val intent = Intent(context, WidgetConfigurationActivityMed::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 4711)
        val activity = Robolectric.buildActivity(WidgetConfigurationActivityMed::class.java, intent).setup().get()

        var station: SemanticsNode? = null
        for (i in 0 until 600) {
            // The looper's clock moves on with the time waited, so Compose's next frame recomposes; Robolectric
            // draws no window, so the test draws it, as a device's frame does, and the list lays out its new rows.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            activity.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            station = row(activity, "Config Creek")
            if (station != null) break
            // The list composes only the rows on screen: scroll on towards the newest station.
            val owner = root(activity.window.decorView)?.semanticsOwner
            owner?.let { nodes(it.unmergedRootSemanticsNode) }
                ?.firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                ?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 1000f) }
            Thread.sleep(50)
        }
        station!!.config[SemanticsActions.OnClick].action!!.invoke()

        var saved: Widget? = null
        for (i in 0 until 500) {
            ShadowLooper.idleMainLooper()
            saved = runBlocking { WidgetPreferences(context).getWidget(4711) }
            if (saved != null && shadowOf(activity).resultCode == Activity.RESULT_OK) break
            Thread.sleep(20)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(4711, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertEquals("hardware", saved?.type)
        assertEquals(611, saved?.locationId)
        assertEquals("Config Creek", saved?.name)
    }

    @Test
    fun assistantWidgetSpeaksTheFirstStationsTemperature() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("assistant@example.com", "secret1")
        StubServer.ensureRunning()
        StubServer.seed(
            """{"locations": [{"location_id": 612, "name": "Assistant Bluff", "latitude": 40.1,
            "longitude": -105.3, "timezone": "UTC",
            "devices": [{"device_id": 6121, "serial_number": "ST-00006121", "device_type": "ST"}]}]}"""
        )
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // StationManager keeps the first context it is given; this test starts a new one.
        StationManager::class.java.getDeclaredField("_i").apply { isAccessible = true }.set(null, null)
        StationManager.getInstance(context).saveLocation(
            StationInfo("Assistant Bluff", "Assistant Bluff", 612, 0, 0, 39.7, -105.0, null, null, 1600.0, 0))
        // The Assistant's sender, which it puts into the widget's options.
        var sent: Bundle? = null
        val sender = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface("com.google.assistant.appactions.widgets.IWidgetExtensionSender")
                sent = if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null
                reply?.writeNoException()
                return true
            }
        }
        val manager = AppWidgetManager.getInstance(context)
        val widgetId = shadowOf(manager).createWidget(TempestGoogleAssistantWidgetMed::class.java, R.layout.widget_loading)
        manager.updateAppWidgetOptions(widgetId, Bundle().apply { putBinder("appActionsWidgetExtensionSender", sender) })

        // The update broadcast, handled by the manifest's receiver with its injected repository.
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .setClass(context, TempestGoogleAssistantWidgetMed::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
        ShadowLooper.idleMainLooper()

        // The update runs on a background coroutine.
        for (i in 0 until 300) {
            if (sent != null) break
            Thread.sleep(50)
        }
        assertEquals("It is 72 degrees and Partly Cloudy.", sent?.getString("appActionsSpeechResponse"))
    }
}
