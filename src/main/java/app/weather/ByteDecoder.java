/*
 * Decodes fixed-layout BLE notification byte arrays into device records. Byte 0 holds the message
 * type read by the caller, so every parser starts at index 1. Multi-byte fields are little-endian
 * except the big-endian timestamp. A field whose bytes are all 0xff becomes -9999. Two records are
 * assembled across calls: storeFirstRecord fills SnapshotState for buildRecord, and
 * storeRapidWindSample plus storeWindSample fill RapidWindState for buildRapidWindRecord, so the
 * store calls must come first with the same ids.
 */
package app.weather;

import app.ble.HistoryRow;
import app.device.HubDevice;
import app.device.SensorDevice;
import app.device.SensorStats;
import app.device.StationDevice;
import app.device.WindRecord;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * simple container for BLE byte operations
 *
 */
public class ByteDecoder extends HistoryState {

    /**
     * Keeps the storeFirstRecord values until a buildRecord call with the same two ids uses them.
     */
    private SnapshotState snapshotState;
    /**
     * Keeps the two halves from storeRapidWindSample and storeWindSample until
     * buildRapidWindRecord pairs them.
     */
    private RapidWindState rapidState;

    public ByteDecoder() {
        snapshotState = new SnapshotState();
        rapidState = new RapidWindState();
    }

    public float decodeScaled(int scale, byte... bytes) {
        // Returns 0 rather than the Infinity or NaN that float division by zero would give; for
        // example, scale 100 with bytes 0x10, 0x27 gives 10000 / 100 = 100.0.
        if (scale == 0) return 0;
        return (float) decodeUnsigned(bytes) / scale;
    }

    public int decodeUnsigned(byte... bytes) {
        // Little-endian: {0x34, 0x12} gives 0x1234 = 4660; four bytes with a top byte of 0x80 or
        // more give a negative int, and from a fifth byte on, Java masks the shift to 0-31, so
        // that byte lands on bits already in use.
        int result = 0;
        for (int i = 0; i < bytes.length; i++) {
            result |= (bytes[i] & 0xff) << (i * 8);
        }
        return result;
    }

    public float decodeScaledOrInvalid(int scale, byte... bytes) {
        if (hasValidData(bytes)) {
            return decodeScaled(scale, bytes);
        }
        // -9999 marks a value whose bytes are all 0xff.
        return -9999.0F;
    }

    public int decodeIntOrDefault(byte... bytes) {
        if (hasValidData(bytes)) {
            return decodeUnsigned(bytes);
        }
        // Same -9999 marker as the float version, returned when every byte is 0xff.
        return -9999;
    }

    // all bytes set to 0xff mark a missing value
    public boolean hasValidData(byte... bytes) {
        // A signed byte of -1 is 0xff, so a single other byte makes the value valid; an empty
        // array returns false because the loop never runs.
        for (byte b : bytes) {
            if (b != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 maps to the first name and 0x100 to the last, in bit order; for example, 0x12 gives
     * [air_temperature_humidity, wind], and bits above 0x100 are ignored.
     */
    public List<String> flagsToSensorNames(int flags) {
        List<String> sensors = new ArrayList<>();

        if ((flags & 0x1) > 0)
            sensors.add("lightning");

        if ((flags & 0x2) > 0)
            sensors.add("air_temperature_humidity");

        if ((flags & 0x4) > 0)
            sensors.add("barometric_pressure");

        if ((flags & 0x8) > 0)
            sensors.add("light");

        if ((flags & 0x10) > 0)
            sensors.add("wind");

        if ((flags & 0x20) > 0)
            sensors.add("rain");

        if ((flags & 0x40) > 0)
            sensors.add("dust");

        if ((flags & 0x80) > 0)
            sensors.add("voc");

        if ((flags & 0x100) > 0)
            sensors.add("co2");

        return sensors;
    }

    /**
     * Reads bytes 1 to 14, so the array needs at least 15 bytes; the caller checks this.
     */
    public SensorDevice parseAirReport(byte[] bytes) {
        int hwid_0 = decodeUnsigned(bytes[1], bytes[2]);
        int hwid_1 = decodeUnsigned(bytes[3], bytes[4], bytes[5], bytes[6]);
        // The short cast keeps the sign: bytes 0x18, 0xFC form 0xFC18 = -1000, giving -10.0, while
        // all-0xff bytes give -9999 instead of -0.01.
        float wind_mph = hasValidData(bytes[7], bytes[8]) ? (short) (bytes[7] & 0xff | (bytes[8] & 0xff) << 8) / 100.0F : -9999.0F;
        short wind_dir = (short) decodeIntOrDefault(bytes[9]);
        // An invalid -9999 still fits in a short, so the marker survives the cast.
        short wind_gust = (short) decodeIntOrDefault(bytes[10],bytes[11]);
        int temp_c = decodeIntOrDefault(bytes[12]);
        float humidity_pct = decodeScaledOrInvalid(10, bytes[13], bytes[14]);

        SensorDevice sensorDevice = new SensorDevice("AR", hwid_1, wind_mph, wind_dir, humidity_pct, wind_gust, temp_c);
        sensorDevice.setHardwareId(String.valueOf(hwid_0));
        return sensorDevice;
    }

    /**
     * Bytes 1 to 4, read big-endian unlike the other fields: {0, 0, 1, 0} gives 256.
     */
    public int parseTimestamp(byte[] item) {
        byte[] bytes = new byte[4];
        System.arraycopy(item, 1, bytes, 0, 4);
        return ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN).getInt();
    }

    public HistoryRow parseDeviceInfo(byte[] bytes) {
        byte[] sub2 = new byte[12];
        System.arraycopy(bytes, 1, sub2, 0, 12);
        // Decodes the twelve bytes with the platform default charset; trim strips leading and
        // trailing characters up to space, including NUL padding.
        String historyRowVal = new String(sub2).trim();

        byte fwVersion = bytes[13];
        int historyRowVal3 = decodeUnsigned(bytes[14]);
        byte snr = bytes[15];
        int deviceType = decodeUnsigned(bytes[16]);
        // Two bytes divided by 1000, so 1500 becomes 1.5.
        float deviceVersion = decodeScaled(1000, bytes[17], bytes[18]);

        return new HistoryRow(historyRowVal, fwVersion, historyRowVal3, snr, deviceType, deviceVersion);
    }

    public String parseStringPayload(byte[] source) {
        // A one-byte source yields an empty string; an empty source would make a negative array
        // size, which is why the caller requires more than one byte.
        byte[] bytes = new byte[source.length - 1];
        for (int i = 1; i < source.length; i++) {
            bytes[i - 1] = source[i];
        }
        return new String(bytes);
    }

    public WindRecord parseIdRecord(byte[] source) {
        // Reads bytes 1 to 7, so at least 8 bytes are needed.
        int id = decodeUnsigned(source[1], source[2]);
        int byteValue = decodeIntOrDefault(source[3]);
        int hwid = decodeIntOrDefault(source[4], source[5], source[6], source[7]);

        return new WindRecord(String.valueOf(id), byteValue, hwid);
    }

    public SensorStats parseRapidWind(byte[] source) {
        // Reads bytes 1 to 10, so at least 11 bytes are needed.
        int hwid_0 = decodeUnsigned(source[1], source[2]);
        int hwid_1 = decodeUnsigned(source[3], source[4], source[5], source[6]);
        float timestamp = decodeScaledOrInvalid(100, source[7], source[8]);
        int item1 = decodeIntOrDefault(source[9], source[10]);

        return new SensorStats(hwid_1, hwid_0, item1, timestamp);
    }

    public int parseCounter(byte[] source) {
        // Bytes 1 to 4 little-endian, used by the caller as a sensor bitmask.
        int counter = decodeUnsigned(source[1], source[2], source[3], source[4]);
        return counter;
    }

    /**
     * Reads up to index 18 with no length check here, so a shorter array throws
     * ArrayIndexOutOfBoundsException, which the caller catches and logs.
     */
    public void storeFirstRecord(byte[] source) {
        int id_0 = decodeUnsigned(source[1], source[2]);
        int id_1 = decodeUnsigned(source[3], source[4], source[5], source[6]);
        int second = decodeIntOrDefault(source[7], source[8], source[9], source[10]);
        int category = decodeIntOrDefault(source[11]);
        // Four bytes divided by 10,000,000 in float keep only about seven significant digits;
        // 123456789 becomes about 12.345679.
        float pressure = decodeScaledOrInvalid(10000000, source[12], source[13], source[14], source[15]);
        int wind_dir = decodeIntOrDefault(source[16], source[17]);
        // Adds byte 18 as hundredths to the integer from byte 11: 3 and 25 give 3.25; if either
        // part is all 0xff, -9999 enters the sum.
        float rain = category + decodeScaledOrInvalid(100, source[18]);

        snapshotState.setSnapshot(id_0, id_1, second, rain, pressure, wind_dir);
    }

    /**
     * Returns null unless storeFirstRecord stored the same two ids before; reads up to index 16.
     */
    public HubDevice buildRecord(byte[] source) {
        int id_0 = decodeUnsigned(source[1], source[2]);
        int id_1 = decodeUnsigned(source[3], source[4], source[5], source[6]);
        float temp_c = decodeScaledOrInvalid(100, source[7], source[8]);
        int humidity = decodeIntOrDefault(source[9], source[10]);
        float pressure = decodeScaledOrInvalid(100, source[11], source[12]);
        float wind_ms = decodeScaledOrInvalid(100, source[13], source[14]);
        int wind_dir = decodeIntOrDefault(source[15], source[16]);

        return snapshotState.buildSnapshot(id_0, id_1, temp_c, humidity, pressure, wind_ms, wind_dir);
    }

    /**
     * Reads up to index 18, so at least 19 bytes are needed.
     */
    public void storeRapidWindSample(byte[] bytes) {
        int hwid__0 = decodeUnsigned(bytes[1], bytes[2]);
        int hwid__1 = decodeUnsigned(bytes[3], bytes[4], bytes[5], bytes[6]);
        int timestamp = decodeIntOrDefault(bytes[7], bytes[8], bytes[9], bytes[10]);
        float winds_ms = decodeScaledOrInvalid(100, bytes[11], bytes[12]);
        float gust_ms = decodeScaledOrInvalid(10000000, bytes[13], bytes[14], bytes[15], bytes[16]);
        int item2 = decodeIntOrDefault(bytes[17], bytes[18]);

        rapidState.setWindSample(hwid__0, hwid__1, timestamp, winds_ms, gust_ms, item2);
    }

    /**
     * Reads up to index 17, so at least 18 bytes are needed.
     */
    public void storeWindSample(byte[] bytes) {
        int idx0 = decodeUnsigned(bytes[1], bytes[2]);
        int idx1 = decodeUnsigned(bytes[3], bytes[4], bytes[5], bytes[6]);
        float wind_ms = decodeScaledOrInvalid(100, bytes[7], bytes[8]);
        int wind_dir = decodeIntOrDefault(bytes[9], bytes[10]);
        float gust_ms = decodeScaledOrInvalid(100, bytes[11], bytes[12]);
        float temp_c = decodeScaledOrInvalid(100, bytes[13], bytes[14]);
        int humidity_pct = decodeIntOrDefault(bytes[15], bytes[16]);
        int pressure_mbs = decodeIntOrDefault(bytes[17]);

        rapidState.setWindDetail(idx0, idx1, wind_ms, wind_dir, gust_ms, temp_c, humidity_pct, pressure_mbs);
    }

    /**
     * Reads up to index 17; returns null unless both halves with these ids are held.
     */
    public StationDevice buildRapidWindRecord(byte[] bundle) {
        int id_0 = decodeUnsigned(bundle[1], bundle[2]);
        int id_1 = decodeUnsigned(bundle[3], bundle[4], bundle[5], bundle[6]);
        float windSpeed = hasValidData(bundle[7], bundle[8]) ? (short) (bundle[7] & 0xff | (bundle[8] & 0xff) << 8) / 100.0F : -9999.0F;
        // Integer division happens before the cast: 1234 becomes 12, and an invalid -9999 becomes
        // -99, not -9999.
        short windGust = (short) (decodeIntOrDefault(bundle[9], bundle[10]) / 100);
        short windDir = (short) decodeIntOrDefault(bundle[11], bundle[12]);
        int humidity = decodeIntOrDefault(bundle[13]);
        // Four bytes as hundredths: 2150 gives 21.5.
        float temperature = decodeScaledOrInvalid(100, bundle[14],bundle[15], bundle[16], bundle[17]);

        return rapidState.buildRapidWind(id_0, id_1, windSpeed, windGust, temperature, windDir, humidity);
    }
}
