package startup

import radar.RadarApiHolder

/**
 * Called once from BaseApplication.onCreate: builds the radar client there, so the map screen
 * finds it ready.
 */
object MapInitializer {
    fun initialize() {
        RadarApiHolder.api
    }
}
