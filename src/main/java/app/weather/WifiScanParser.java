/*
 * Rebuilds Wi-Fi scan entries split across notifications and decodes single status values.
 * startScanRecord reads the signal value and name length and begins a name buffer.
 * appendScanRecord adds continuation bytes to it. Each completed, non-blank name is stored in a
 * map with its signal value, and a repeated name overwrites the earlier value. The map persists
 * until clearScanResults.
 */
package app.weather;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses Wifi notification payloads.
 *
 */
public class WifiScanParser extends HistoryState {

    private Map<String, Short> scanResults;
    private int expectedLength;
    private int receivedLength;
    private short rssi;
    private byte[] nameBuffer;

    public WifiScanParser() {
        scanResults = new HashMap<>();
    }

    public Map<String, Short> getScanResults() {
        return scanResults;
    }

    public int parseApiStatus(byte[] source) {
        return (source[1] & 0xff);
    }

    public int parseFirmwareProgress(byte[] source) {
        return (source[1] & 0xff);
    }

    public int parseFirmwareStatus(byte[] source) {
        return (source[1] & 0xff);
    }

    public void clearScanResults() {
        scanResults.clear();
    }

    public void startScanRecord(byte[] source) {
        // Big-endian signed 16-bit value: 0xFF, 0xC4 gives -60.
        rssi = (short) ((short) source[1] << 8 | (source[2] & 0xff));
        // Name length is 0 to 255; a length of 0 completes at once with an empty name, which is
        // not stored.
        expectedLength = source[3] & 0xff;
        nameBuffer = new byte[expectedLength];
        receivedLength = 0;
        if (source.length > 4) {
            // Bytes beyond the announced length are ignored.
            int count = Math.min(source.length - 4, expectedLength);
            System.arraycopy(source, 4, nameBuffer, 0, count);
            receivedLength = count;
        }
        if (receivedLength == expectedLength) {
            // Decoded with the platform default charset.
            String name = new String(nameBuffer);
            if (!name.trim().isEmpty()) {
                scanResults.put(name, rssi);
            }
        }
    }

    public void appendScanRecord(byte[] source) {
        // Continuations that arrive before any start record are ignored.
        if (nameBuffer == null) return;
        if (source.length > 1) {
            // Bytes beyond the remaining space are dropped; once the name is full the count is 0,
            // yet the check below still re-stores the same entry.
            int count = Math.min(source.length - 1, nameBuffer.length - receivedLength);
            if (count > 0) {
                System.arraycopy(source, 1, nameBuffer, receivedLength, count);
                receivedLength += count;
            }
        }
        if (receivedLength == expectedLength) {
            String name = new String(nameBuffer);
            if (!name.trim().isEmpty()) {
                scanResults.put(name, rssi);
            }
        }
    }

    public int parseWifiStatus(byte[] source) {
        // Bytes 1 to 4 little-endian: {1, 0, 0, 0} gives 1.
        int status = (source[1] & 0xff) | (source[2] & 0xff) << 8 | (source[3] & 0xff) << 16 | (source[4] & 0xff) << 24;
        return status;
    }
}
