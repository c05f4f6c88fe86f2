/*
 * Receives device-information strings decoded from characteristic reads.
 */
package app.ble

interface DeviceInfoListener {
    fun onHardwareRevision(hardwareRevision: String)
    fun onFirmwareVersion(firmwareVersion: String)
}
