package app.map

import app.network.StubServer
import app.network.ServerSetting
import java.net.URL

/**
 * The radar tests' server: the stub server (stubs/server/forecast_routes.py) at the app's REST
 * base-URL setting, which also stands for the radar and tile hosts. [frames] are the frames it holds.
 */
object RadarTestServer {
    val frames: List<String> by lazy {
        start()
        val json = URL(ServerSetting.rewrite("https://radar.example/tiles/v1/precip/frames.json")).readText()
        Regex("\"([0-9]{8}-[0-9]{6})\"").findAll(json).map { it.groupValues[1] }.toList()
    }

    fun start() = StubServer.ensureRunning()
}
