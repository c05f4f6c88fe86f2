package app.ble

/**
 * One device-info report (type 26) that a hub sends about a sensor it hears: the sensor's serial,
 * its firmware byte, a status value, its signal-to-noise byte, its type code and its version.
 * Rows with the same values are equal, so a set keeps one entry for repeated reports.
 */
data class HistoryRow(
    val deviceName: String,
    val firmware: Byte,
    val status: Int,
    val snr: Byte,
    val deviceType: Int,
    val deviceVersion: Float
)
