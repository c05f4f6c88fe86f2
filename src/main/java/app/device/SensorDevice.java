/*
 * Holds one sensor's current value, reading and sampling settings, plus limits and a display unit
 * that setters fill in later. Either constructor seeds value, channel, reading, sample rate and
 * sample count; they differ only in whether a name is supplied for the base key. Reading and last
 * reading move together, and the limit fields start at -9999 until they are set.
 */
package app.device;

public class SensorDevice extends DeviceBase {

    /**
     * minValue, maxValue and peakValue are whole numbers while the reading fields are floats; all
     * three start at -9999.
     */
    private int minValue = -9999;
    private int maxValue = -9999;
    private int offset = 0;
    private int peakValue = -9999;
    private float value, reading, threshold = -9999.0F, ceiling = -9999.0F, floor = -9999.0F;
    /**
     * lastReading starts equal to the first reading, and average stays at -9999 until setAverage
     * is called.
     */
    private float lastReading, average = -9999.0F;
    private int channel, sampleRate, sampleCount;
    /**
     * Starts as "---" until setUnit is called; hardwareId stays null until setHardwareId is
     * called.
     */
    private String unit = "---";
    private String hardwareId;

    public SensorDevice(String deviceName, String serialNumber, int id, float firstValue, int channel, float firstReading, int sampleRate, int sampleCount) {
        // deviceName becomes the base key and serialNumber the base label.
        super(id, deviceName, serialNumber);

        this.value = firstValue;
        this.channel = channel;
        this.reading = firstReading;
        this.lastReading = firstReading;
        this.sampleRate = sampleRate;
        this.sampleCount = sampleCount;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public void setReading(float reading) {
        // Both fields take the new value, so getReading and getLastReading return the same number
        // after each call, and the earlier reading is not kept.
        this.reading = reading;
        this.lastReading = reading;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPeakValue(int peakValue) {
        this.peakValue = peakValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setCeiling(float ceiling) {
        this.ceiling = ceiling;
    }

    public float getValue() {
        return value;
    }

    public float getAverage() {
        return average;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public float getReading() {
        return reading;
    }

    public float getLastReading() {
        return lastReading;
    }

    public int getChannel() {
        return channel;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getPeakValue() {
        return peakValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public String getUnit() {
        return unit;
    }

    public float getThreshold() {
        return threshold;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public void setFloor(float floor) {
        this.floor = floor;
    }

    public SensorDevice(String serialNumber, int id, float firstValue, int channel, float firstReading, int sampleRate, int sampleCount) {
        // With no name argument the base key is an empty string, so getKey returns it until setKey
        // replaces it.
        super(id, "", serialNumber);

        this.value = firstValue;
        this.channel = channel;
        this.reading = firstReading;
        this.lastReading = firstReading;
        this.sampleRate = sampleRate;
        this.sampleCount = sampleCount;
    }
}
