package app.map

import app.network2.ServerSetting
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.Collections
import javax.imageio.ImageIO

/**
 * One server for the radar tests, started once: RadarApiHolder keeps the base URL it was first built
 * with, so every radar test talks to the same server. It lists two frames and answers any tile with a
 * 512x512 PNG.
 */
object RadarTestServer {
    val frames = listOf("20261216-044000", "20261216-045000")
    val requested: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        val png = ByteArrayOutputStream().also {
            ImageIO.write(BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        createContext("/tiles/v1/precip/") { ex ->
            requested += ex.requestURI.toString()
            val body = if (ex.requestURI.path.endsWith("frames.json"))
                frames.joinToString(",", """{"frames":[""", "]}") { "\"$it\"" }.toByteArray() else png
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        start()
    }

    fun start() {
        // Surefire's URL of the stand-in REST server is kept, so the REST tests after this one
        // point the setting back at it (StubServer.ensureRunning).
        if (System.getProperty(app.network.StubServer.SAVED_URL) == null) {
            System.getProperty(ServerSetting.PROPERTY)?.let { System.setProperty(app.network.StubServer.SAVED_URL, it) }
        }
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:${server.address.port}/swd/rest/")
    }
}
