package app.map

import com.google.android.gms.maps.model.TileProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import radar.RadarApiHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RadarFramesTest {

    @Test
    fun framesAreReadAndTheNewestFrameTileIsCutFromItsParent() {
        RadarTestServer.start()
        RadarTestServer.requested.clear()

        val frames = runBlocking { RadarApiHolder.api.getPrecipFrames("key") }.timestamps
        assertEquals(RadarTestServer.frames, frames)

        val provider = CachingTileProvider(frames.size - 1, frames)
        val tile = provider.getTile(3, 2, 2)
        assertNotNull(tile)
        assertEquals(256, tile!!.width)
        assertTrue(RadarTestServer.requested.contains("/tiles/v1/precip/20261216-045000/1/1/1.png?api_key=YOUR_API_KEY&size=512"))
        // The sibling quadrant is cached with the first download.
        assertNotNull(provider.getTile(2, 3, 2))
        assertEquals(2, RadarTestServer.requested.size)
        assertSame(TileProvider.NO_TILE, CachingTileProvider(0, emptyList()).getTile(0, 0, 0))
    }
}
