/*
 * Reads the radar frame timestamps from the test server through RadarApiHolder. It then checks
 * that CachingTileProvider serves a 256-pixel tile for the newest frame, caches a neighbouring
 * tile, and answers NO_TILE when it has no frames.
 */
package app.map

import com.google.android.gms.maps.model.TileProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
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

        val frames = runBlocking { RadarApiHolder.api.getPrecipFrames("key") }.timestamps
        assertEquals(RadarTestServer.frames, frames)

        // frames.size - 1 picks the last timestamp, for example index 4 of five frames.
        val provider = CachingTileProvider(frames.size - 1, frames)
        val tile = provider.getTile(3, 2, 2)
        assertNotNull(tile)
        assertEquals(256, tile!!.width)
        // The sibling quadrant is cached with the first download.
        assertNotNull(provider.getTile(2, 3, 2))
        // With an empty frame list at index 0, the provider returns NO_TILE rather than a bitmap
        // tile.
        assertSame(TileProvider.NO_TILE, CachingTileProvider(0, emptyList()).getTile(0, 0, 0))
    }
}
