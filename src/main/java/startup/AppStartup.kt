package startup

import android.content.Context
import app.station.manager.StationManager

/**
 * What the main screen needs once a user is signed in: the station store opened and the hubs'
 * Bluetooth state watched. Without a context nothing runs.
 */
object AppStartup {

    @JvmStatic
    fun run(context: Context?) {
        context ?: return
        StationManager.getInstance(context).startBluetoothMonitoring(context)
    }
}
