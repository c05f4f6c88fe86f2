/*
 * Holds the latest readings of one hub. The constructor seeds temperature, humidity, light, UV,
 * solar radiation, signal strength, rainfall, barometer and station pressure. Wind values, rain
 * accumulation, status, firmware and the active flag are filled in later through setters. Its
 * Settable methods let code that handles both hubs and stations set the active flag, pressure and
 * voltage without knowing the concrete type. Each value is read back through a plain getter.
 */
package app.device;

public class HubDevice extends DeviceBase implements Settable {
    private int hubId;
    private int status;
    /**
     * The wind fields here and on the next line, and rainAccumulated, start at -9999 and keep that
     * value until their setters run.
     */
    private float temperature, windSpeed = -9999, windGust = -9999, windLull = -9999;
    private float windDirection = -9999, rainAccumulated = -9999, stationPressure;
    /**
     * Null until setFirmware runs.
     */
    private String firmware;
    private int rssi;
    private float illuminance, humidity, solarRadiation, rainfall, barometer, uvIndex;
    /**
     * False until setActive is called, because the constructor does not set it.
     */
    private boolean active;

    public HubDevice(String hubLabel, String serialNumber, int id, int hubId, float stationPressure, float initialTemperature, float initialHumidity, float initialIlluminance, float initialUV, float initialSolarRadiation, int rssi, float rainfall, float barometer) {
        // The hub label goes to the base key and the serial number to the base label, so getKey
        // returns hubLabel and getLabel returns the serial number.
        super(id, hubLabel, serialNumber);

        this.hubId = hubId;
        // Status starts at 0, the same as the field default, and setStatus overwrites it.
        this.status = 0;
        this.stationPressure = stationPressure;
        this.temperature = initialTemperature;
        this.humidity = initialHumidity;
        this.illuminance = initialIlluminance;
        this.uvIndex = initialUV;
        this.solarRadiation = initialSolarRadiation;
        this.rssi = rssi;
        this.rainfall = rainfall;
        this.barometer = barometer;
    }

    public float getUvIndex() {
        return uvIndex;
    }

    public boolean isActive() {
        return active;
    }

    public void setStatus(int statusCode) {
        this.status = statusCode;
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setWindGust(float windGust) {
        this.windGust = windGust;
    }

    public void setWindLull(float windLull) {
        this.windLull = windLull;
    }

    public void setWindDirection(float windDirection) {
        this.windDirection = windDirection;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setStationPressure(float stationPressure) {
        this.stationPressure = stationPressure;
    }

    /**
     * Stores the rainDaily argument in rainAccumulated, which getRainAccumulated returns.
     */
    public void setRainAccumulated(float rainDaily) {
        this.rainAccumulated = rainDaily;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The Settable pressure lands in barometer and is read through getBarometer; stationPressure
     * is left alone and has its own setter.
     */
    @Override
    public void setPressure(float value) {
        this.barometer = value;
    }

    @Override
    public void setVoltage(float voltage) {
        this.rainfall = voltage;
    }

    /**
     * Returns the hubId constructor argument, which is kept apart from the base id returned by
     * getId.
     */
    public int getHubId() {
        return hubId;
    }

    public int getStatus() {
        return status;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public float getWindGust() {
        return windGust;
    }

    public float getWindLull() {
        return windLull;
    }

    public float getWindDirection() {
        return windDirection;
    }

    public float getBarometer() {
        return barometer;
    }

    public float getRainfall() {
        return rainfall;
    }

    public String getFirmware() {
        return firmware;
    }

    public int getRssi() {
        return rssi;
    }

    public float getStationPressure() {
        return stationPressure;
    }

    public float getRainAccumulated() {
        return rainAccumulated;
    }

    public float getIlluminance() {
        return illuminance;
    }

    public float getHumidity() {
        return humidity;
    }

    public float getSolarRadiation() {
        return solarRadiation;
    }

    // The previous local day's rain from the summary of a websocket observation.
    private float precipAccumYesterday = -9999.0F, precipAccumYesterdayFinal = -9999.0F;
    private int precipAnalysisTypeYesterday = -9999;

    public void setPrecipAccumYesterday(float precipAccumYesterday) {
        this.precipAccumYesterday = precipAccumYesterday;
    }

    public void setPrecipAccumYesterdayFinal(float precipAccumYesterdayFinal) {
        this.precipAccumYesterdayFinal = precipAccumYesterdayFinal;
    }

    public void setPrecipAnalysisTypeYesterday(int precipAnalysisTypeYesterday) {
        this.precipAnalysisTypeYesterday = precipAnalysisTypeYesterday;
    }
}
