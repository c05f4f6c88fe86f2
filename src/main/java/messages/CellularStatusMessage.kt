package messages

import com.google.gson.annotations.SerializedName

/**
 * A hub's cellular status as sent to the server: the hub's serial number, where the values came from
 * ("ble" when read from the hub over Bluetooth), and the positional values (status, CEREG, signal
 * strength, IP address, bytes received and sent, send failures and successes, last send and last
 * successful send times, modem model, modem firmware, ICCID).
 */
data class CellularStatusMessage(
    @SerializedName("serial_number") val serialNumber: String,
    @SerializedName("source") val source: String,
    @SerializedName("values") val values: List<Any?>,
)
