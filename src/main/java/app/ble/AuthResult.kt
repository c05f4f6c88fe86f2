package app.ble

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Builds the commands DeviceConnection writes to a hub. The first byte names the command.
 * Command characteristic: 1 init (start sending notifications), 2 stop, 3 reboot, 4 time sync
 * followed by the current time in seconds, big-endian (the order the hub's timestamp record uses).
 * Wi-Fi characteristic: 1 enable (scan and report networks), 2 disable, 3 credentials followed by
 * the network name's length and UTF-8 bytes, then the password's length and UTF-8 bytes.
 */
object AuthResult {

    const val COMMAND_INIT: Byte = 1
    const val COMMAND_STOP: Byte = 2
    const val COMMAND_REBOOT: Byte = 3
    const val COMMAND_TIME_SYNC: Byte = 4

    const val WIFI_ENABLE: Byte = 1
    const val WIFI_DISABLE: Byte = 2
    const val WIFI_CREDENTIALS: Byte = 3

    fun initCommand(): ByteArray = byteArrayOf(COMMAND_INIT)

    fun stopCommand(): ByteArray = byteArrayOf(COMMAND_STOP)

    fun rebootCommand(): ByteArray = byteArrayOf(COMMAND_REBOOT)

    fun timeSyncCommand(): ByteArray =
        ByteBuffer.allocate(5).order(ByteOrder.BIG_ENDIAN)
            .put(COMMAND_TIME_SYNC)
            .putInt((System.currentTimeMillis() / 1000).toInt())
            .array()

    fun wifiEnableCommand(): ByteArray = byteArrayOf(WIFI_ENABLE)

    fun wifiDisableCommand(): ByteArray = byteArrayOf(WIFI_DISABLE)

    /**
     * Each text is cut to 255 bytes, the most its one-byte length can give.
     */
    fun wifiCredentialsCommand(ssid: String, password: String): ByteArray {
        val name = ssid.toByteArray(Charsets.UTF_8).take(255).toByteArray()
        val secret = password.toByteArray(Charsets.UTF_8).take(255).toByteArray()
        return byteArrayOf(WIFI_CREDENTIALS, name.size.toByte()) + name +
                byteArrayOf(secret.size.toByte()) + secret
    }
}
