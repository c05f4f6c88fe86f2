/*
 * Binds a ForecastAdapter2 RadarMap section inside a laid-out RecyclerView, with FakeMaps
 * installed in place of the maps module. It then checks that the mini map moved its camera, added
 * a tile overlay, took the first frame the test server holds as its radar URL and shows its marker
 * view.
 */
package app.map

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.forecast.ForecastAdapter2
import com.braravio.smartweather.presentation.forecast.ForecastSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RadarMiniMapTest {

    @Test
    fun theMiniMapCentresOnThePlaceAndOverlaysARadarFrame() {
        RadarTestServer.start()
        FakeMaps.install()
        // calledWith lives in a shared object, so calls recorded by earlier tests are cleared
        // before this one starts.
        FakeMaps.calledWith.clear()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = ForecastAdapter2(mutableListOf(ForecastSection.RadarMap("Clear", true, 40.0, -105.0)))
        }
        activity.setContentView(list, ViewGroup.LayoutParams(1080, 1920))
        // EXACTLY measure specs of 1080 by 1920 give the list a real size, so position 0 is laid
        // out and bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        val holder = list.findViewHolderForAdapterPosition(0) as ForecastAdapter2.ForecastViewHolder.RadarMapViewHolder
        // Map setup finishes asynchronously: FakeMaps posts the map to the main looper, and the
        // frames come from the server. The loop therefore idles the main looper every 20 ms, for
        // up to 10 s, until the holder has a tile provider.
        val deadline = System.currentTimeMillis() + 10_000
        while (holder.radarTileProvider == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }

        // The calls are matched by method name against what FakeMaps recorded, without checking
        // their arguments.
        assertTrue(listOf("moveCamera", "addTileOverlay").all { call -> FakeMaps.calledWith.any { it.first == call } })
        assertEquals(RadarTestServer.frames.first(), holder.radarUrl)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.mini_map_marker).visibility)
    }
}
