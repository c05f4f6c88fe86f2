package app.registration

import android.content.Context
import app.station.manager.AuthSession
import app.station.manager.StationManager
import callback.ResultCallback
import model.Device2

/**
 * Registers a new device with the account: [start] posts it to the devices service through
 * StationManager, which stores it locally once the service gives it an id, and reports the
 * outcome to the callback set with [setCallback].
 */
class DeviceRegistrar(private val context: Context?, private val device: Device2) {

    private var callback: ResultCallback<Device2>? = null

    fun setCallback(callback: ResultCallback<Device2>?) {
        this.callback = callback
    }

    /**
     * Without a context the registration fails at once.
     */
    fun start() {
        val ctx = context
        if (ctx == null) {
            callback?.onError(IllegalStateException("No context to register device ${device.serialNumber}"))
            return
        }
        StationManager.getInstance(ctx).uploadDevice(false, AuthSession.getInstance().getToken(), device, callback)
    }
}
