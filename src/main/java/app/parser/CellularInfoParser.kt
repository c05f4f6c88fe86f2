package app.parser

import app.ble.readLittleEndianInt
import app.ble.readNonZeroString
import com.braravio.weatherstationsdk.sdk.ble.parser.model.CellularInfo

/**
 * Reads a hub's cellular-status notification. Layout: 0 status, 1 cereg, 2 signal strength,
 * 3-18 IP address text, then six little-endian 32-bit counters (bytes rx, bytes tx, failed sends,
 * good sends, last send time, last good send time) at 19-42, then the modem model (43-58), the
 * modem firmware (59-74) and the SIM's ICCID (75-96) as zero-padded text.
 * A shorter payload throws IndexOutOfBoundsException.
 */
class CellularInfoParser {

    fun parse(bytes: ByteArray): CellularInfo {
        return CellularInfo(
            cellularStatus = bytes[0],
            cereg = bytes[1].toUByte(),
            signalStrength = bytes[2].toUByte(),
            ipAddr = bytes.readNonZeroString(3, 16),
            bytesRx = bytes.readLittleEndianInt(19).toUInt(),
            bytesTx = bytes.readLittleEndianInt(23).toUInt(),
            txFailCount = bytes.readLittleEndianInt(27).toUInt(),
            txSuccessCount = bytes.readLittleEndianInt(31).toUInt(),
            prevTxTimestamp = bytes.readLittleEndianInt(35).toUInt(),
            prevTxSuccessTimestamp = bytes.readLittleEndianInt(39).toUInt(),
            cellModel = bytes.readNonZeroString(43, 16),
            cellFirmwareVersion = bytes.readNonZeroString(59, 16),
            iccid = bytes.readNonZeroString(75, 22)
        )
    }
}
