package app.map

import app.network2.ServerSetting
import com.google.android.gms.maps.model.TileProvider
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RadarFramesTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val requested = mutableListOf<String>()

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty(ServerSetting.PROPERTY)
    }

    @Test
    fun framesAreReadAndTheNewestFrameTileIsCutFromItsParent() {
        val png = ByteArrayOutputStream().also {
            ImageIO.write(BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        server.createContext("/tiles/v1/precip/") { ex ->
            requested += ex.requestURI.toString()
            val body = if (ex.requestURI.path.endsWith("frames.json"))
                """{"frames":["20261216-044000","20261216-045000"]}""".toByteArray() else png
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:${server.address.port}/swd/rest/")

        val frames = runBlocking { RadarApiHolder.api.getPrecipFrames("key") }.timestamps
        assertEquals(listOf("20261216-044000", "20261216-045000"), frames)

        val provider = CachingTileProvider(frames.size - 1, frames)
        val tile = provider.getTile(3, 2, 2)
        assertNotNull(tile)
        assertEquals(256, tile!!.width)
        assertTrue(requested.contains("/tiles/v1/precip/20261216-045000/1/1/1.png?api_key=YOUR_API_KEY&size=512"))
        // The sibling quadrant is cached with the first download.
        assertNotNull(provider.getTile(2, 3, 2))
        assertEquals(2, requested.size)
        assertSame(TileProvider.NO_TILE, CachingTileProvider(0, emptyList()).getTile(0, 0, 0))
    }
}
