/*
 * A single shared manager that drives scanning and connections and acts as the callback target of
 * every `DeviceConnection`. Scan batches are matched by device name against `serials`, and each
 * new match gets a `DeviceConnection` stored in `connections`. Public commands look up a
 * connection by serial name and do nothing when none exists. Notification packets go to the
 * `NotificationDispatcher` cache, and cellular reads are parsed, stored by name and passed to the
 * registered callbacks. Device-information strings go to the single `HubInfoCallback`. Connections
 * form only after `serials` holds names and `startScan` has run.
 */
package app.ble

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import app.callback.CellularInfoCallback
import app.callback.HubInfoCallback
import app.parser.CellularInfoParser
import app.weather.NotificationDispatcher
import com.braravio.weatherstationsdk.sdk.ble.parser.model.CellularInfo
import java.util.concurrent.CopyOnWriteArrayList
import no.nordicsemi.android.ble.data.Data

object DeviceManager : DeviceEventListener {
    /**
     * This returns the same list object as `listeners`, so adding to it registers a callback for
     * `onCellularInfo`.
     */
    val cellularListeners: MutableList<CellularInfoCallback?>
        get() = listeners

    val cache = NotificationDispatcher()
    private val parser = CellularInfoParser()
    private val listeners = mutableListOf<CellularInfoCallback?>()
    /**
     * Keyed by device name. Each successful parse replaces the earlier entry.
     */
    val cellularInfos = mutableMapOf<String, CellularInfo>()
    private var listener: HubInfoCallback? = null
    private var scanCallback: BleScanner.ScanListener? = null
    /**
     * Only devices whose name equals an entry exactly are connected.
     */
    var serials: MutableList<String> = mutableListOf()
    private var pendingDevices = CopyOnWriteArrayList<BluetoothDevice>()
    val scanner = BleScanner()
    /**
     * Lookups by serial scan this map linearly and return the first entry whose device name
     * matches.
     */
    private val connections = mutableMapOf<BluetoothDevice, DeviceConnection>()

    private fun findDeviceByName(name: String): BluetoothDevice? =
        connections.entries.find { it.key.name == name }?.key

    private fun findConnectionByName(name: String): DeviceConnection? =
        connections.entries.find { it.key.name == name }?.value


    fun stopScan() {
        // Removing the listener before clearing the reference stops the old listener from
        // receiving further batches.
        scanner.listeners.remove(scanCallback)
        scanCallback = null
        scanner.stopScan()
    }

    fun startScan(context: Context) {
        // Below API 31 no runtime check is made. From API 31 on, both permissions must be granted
        // (a result of 0), or the method returns without scanning.
        val permissionsOk = Build.VERSION.SDK_INT < 31 ||
                (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == 0 &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == 0)

        if (!permissionsOk) return

        // Dropping the previous listener keeps repeated `startScan` calls from leaving two
        // listeners that would each connect on every batch.
        scanner.listeners.remove(scanCallback)
        val scanListener = ScanListener(context)
        scanCallback = scanListener
        scanner.listeners.add(scanListener)
        scanner.startScan()
    }

    private fun connectMatchingDevices(context: Context, list: List<BluetoothDevice>) {
        // Each scan batch replaces the previous contents.
        pendingDevices.clear()
        pendingDevices.addAll(list)

        val justHandledDevices = mutableListOf<BluetoothDevice>()
        for (device in pendingDevices) {
            // Unnamed devices are skipped because matching is by name.
            val name = device.name ?: continue
            if (!connections.containsKey(device) && serials.contains(name)) {
                val connection = DeviceConnection(context)
                connection.setGattCallbacks(this)
                // The connection is direct, with up to three retries 100 ms apart. On final
                // failure the entry is removed only while it still maps to this connection, so a
                // newer connection for the same device survives.
                connection.connect(device).retry(3, 100).useAutoConnect(false)
                    .fail { failedDevice, _ -> connections.remove(failedDevice, connection) }
                    .enqueue()
                justHandledDevices.add(device)
                // Recording the entry right after enqueueing lets later batches skip this device
                // while its connection attempt is still running.
                connections[device] = connection
            }
        }

        // What remains are the devices not connected in this pass: unnamed ones, unknown ones and
        // ones already mapped.
        pendingDevices.removeAll(justHandledDevices)
    }

    fun removeDevice(serial: String) {
        // The disconnect is queued before the entry is dropped. Removing the serial keeps later
        // scans from reconnecting the device.
        findConnectionByName(serial)?.disconnect()?.enqueue()
        findDeviceByName(serial)?.let { connections.remove(it) }
        serials.remove(serial)
    }

    fun enableNotifications(serial: String) {
        findConnectionByName(serial)?.subscribeDeviceInfo()
    }

    fun disableNotifications(serial: String) {
        findConnectionByName(serial)?.sendStopCommand()
    }

    fun disconnectAll() {
        // Every connection gets a queued disconnect. Because `serials` is cleared, later scans
        // connect nothing until names are added again.
        connections.values.forEach { it.disconnect().enqueue() }
        connections.clear()
        pendingDevices.clear()
        serials.clear()
        stopScan()
    }

    override fun onData(device: BluetoothDevice, data: Data) {
        // These are command-characteristic notifications forwarded by `TimeSyncDataListener`.
        cache.onDataNotification(device, data.value)
    }

    override fun onDeviceResult(device: BluetoothDevice, data: Data) {
        // These are Wi-Fi characteristic notifications forwarded by `ForwardingDataListener`.
        cache.onWifiNotification(device, data.value)
    }

    val cache_ get() = cache

    fun refreshDevice(serial: String) {
        findConnectionByName(serial)?.enableCellularNotify()
    }

    fun requestStatus(serial: String) {
        findConnectionByName(serial)?.sendInitCommand()
    }

    fun restartDevice(serial: String) {
        findConnectionByName(serial)?.restartDevice()
    }

    fun isConnected(serial: String): Boolean {
        // Returns `false` when no connection is known for that name.
        return findConnectionByName(serial)?.isConnected ?: false
    }

    override fun onCellularInfo(device: BluetoothDevice, data: Data) {
        try {
            // An empty read is ignored. A parse failure is logged, and the earlier stored info and
            // the callbacks are left untouched.
            val bytes = data.value ?: return
            val info = parser.parse(bytes)
            cellularInfos[device.name] = info
            listeners.forEach { it?.onCellularInfo(device.name, info) }
        } catch (e: Exception) {
            Log.e("DeviceManager", "Error parsing cellular info", e)
        }
    }

    fun enableWifi(serial: String) {
        findConnectionByName(serial)?.sendWifiEnable()
    }

    fun disableWifi(serial: String) {
        findConnectionByName(serial)?.sendWifiDisable()
    }

    fun configureWifi(serial: String, ssid: String, password: String) {
        findConnectionByName(serial)?.sendWifiCredentials(ssid, password)
    }

    override fun onDeviceConnecting(device: BluetoothDevice) {
    }

    override fun onDeviceConnected(device: BluetoothDevice){
    }

    override fun onDeviceDisconnecting(device: BluetoothDevice){
    }

    override fun onDeviceDisconnected(device: BluetoothDevice){
        // The entry is dropped only when the connection reports itself fully disconnected, which
        // lets a later scan batch connect the device again.
        if (connections[device]?.connectionState == BluetoothProfile.STATE_DISCONNECTED) connections.remove(device)
    }

    override fun onLinkLossOccurred(device: BluetoothDevice){
        if (connections[device]?.connectionState == BluetoothProfile.STATE_DISCONNECTED) connections.remove(device)
    }

    override fun onDeviceReady(device: BluetoothDevice){
    }

    override fun onHardwareRevision(hardwareRevision: String) {
        // No device is attached, so strings from every connection reach the same callback.
        listener?.onHardwareRevision(hardwareRevision)
    }

    override fun onBondingRequired(device: BluetoothDevice){
    }

    override fun onFirmwareVersion(firmwareVersion: String) {
        listener?.onFirmwareVersion(firmwareVersion)
    }

    override fun onBonded(device: BluetoothDevice){
    }

    override fun onBondingFailed(device: BluetoothDevice){
    }

    override fun onDeviceNotSupported(device: BluetoothDevice){
    }

    override fun onServicesDiscovered(device: BluetoothDevice, flag: Boolean){
    }

    override fun onError(device: BluetoothDevice, message: String, code: Int){
    }

    fun setListener(listener: HubInfoCallback?) {
        this.listener = listener
    }

    /**
     * Holds the context that `connectMatchingDevices` needs to create new connections.
     */
    class ScanListener(private val context: Context) : BleScanner.ScanListener {
        override fun onScanFailed(errorCode: Int) {
        }

        override fun onDevicesFound(devices: List<BluetoothDevice>) {
            // Each found batch is matched and connected at once, with no filtering in this class.
            connectMatchingDevices(context, devices)
        }
    }
}
