/*
 * Holds the state of one weather station. The constructor seeds the core observation values, and
 * setters later update wind, rain, lightning, pressure trend, firmware and values taken from an
 * observation summary. It implements Settable alongside HubDevice, so the same code can mark
 * either device active or set its pressure and voltage. Most fields without a constructor argument
 * start at -9999, and their getters return that value until a setter replaces it.
 */
package app.device;

public class StationDevice extends DeviceBase implements Settable {
    /**
     * Kept apart from the serial number handed to the base class; it stays null until
     * setSerialNumber is called, even though the constructor receives a serial number.
     */
    private String serialNumber;
    /**
     * False until setActive runs.
     */
    private boolean active;

    /**
     * Firmware reads "---" until setFirmware replaces it.
     */
    private String firmware = "---";
    /**
     * rainRate and dailyRain start at -9999 and are read back through getRainRate and
     * getDailyRain; temperature comes from the constructor.
     */
    private float temperature, rainRate = -9999.0F, dailyRain = -9999.0F;
    /**
     * sequenceNumber, uptime and reportInterval come from the constructor, but only reportInterval
     * has a setter, so the other two keep their first values.
     */
    private int sequenceNumber, uptime, reportInterval, lightningStrikes = 0;
    /**
     * All six come from the constructor, and only illuminance can be changed later, through
     * setIlluminance.
     */
    private float illuminance, uvIndex, solarRadiation, windSpeed, rainAccumulated, windGust;
    /**
     * lightningDistance and rssi have no setters and keep their constructor values.
     */
    private int lightningDistance, rssi;
    /**
     * windAverage and dewPoint start at -9999; humidity and voltage come from the constructor.
     */
    private float humidity, dewPoint, voltage, windAverage = -9999.0F;
    /**
     * pressure comes from the constructor and Settable.setPressure; pressureTrend starts at -9999
     * until setPressureTrend is called.
     */
    private float pressure, pressureTrend = -9999.0F;
    private float windLull = -9999.0F, windDirection = -9999.0F;
    private int lightningCount = -9999, rainStartCount = 0;
    /**
     * lightningTime and lightningInterval start at -9999, like lightningCount above, and are
     * exposed through getters.
     */
    private int lightningTime = -9999, lightningInterval = -9999;
    /**
     * lastWindSpeed starts at -9999 until setLastWindSpeed is called, and getLastWindSpeed returns
     * it.
     */
    private float precipitation = -9999.0F, lastWindSpeed = -9999.0F;

    public StationDevice(String stationLabel, String serialNumber, int id, float initialTemperature, int rssi, float initialHumidity, int uptime, int reportInterval, int initialSequence,
                         float initialIlluminance, float initialUV, float initialSolarRadiation, float initialWindSpeed, float initialRainAccumulated, float initialWindGust,
                         int lightningDistance, float voltage, float pressure) {
        // stationLabel becomes the base key and serialNumber the base label; this class's own
        // serialNumber field is not set here.
        super(id, stationLabel, serialNumber);

        this.sequenceNumber = initialSequence;
        this.illuminance = initialIlluminance;
        this.uvIndex = initialUV;
        this.solarRadiation = initialSolarRadiation;
        this.windSpeed = initialWindSpeed;
        this.rainAccumulated = initialRainAccumulated;
        this.windGust = initialWindGust;
        this.lightningDistance = lightningDistance;
        this.voltage = voltage;
        this.pressure = pressure;
        this.temperature = initialTemperature;
        this.rssi = rssi;
        this.humidity = initialHumidity;
        // This line is needed because the field declaration initialises only windAverage, which
        // would otherwise leave dewPoint at 0; no setter changes it later, so getDewPoint always
        // returns -9999.
        this.dewPoint = -9999.0F;
        this.uptime = uptime;
        this.reportInterval = reportInterval;
    }

    public int getLightningDistance() {
        return lightningDistance;
    }

    public int getLightningCount() {
        return lightningCount;
    }

    public int getLightningInterval() {
        return lightningInterval;
    }

    public int getLightningTime() {
        return lightningTime;
    }

    public String getFirmware() {
        return firmware;
    }

    public float getIlluminance() {
        return illuminance;
    }

    public float getRainRate() {
        return rainRate;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public float getSolarRadiation() {
        return solarRadiation;
    }

    public float getWindGust() {
        return windGust;
    }

    public float getRainAccumulated() {
        return rainAccumulated;
    }

    public boolean isActive() {
        return active;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setLastWindSpeed(float lastWindSpeed) {
        this.lastWindSpeed = lastWindSpeed;
    }

    public void setPrecipitation(float precipitation) {
        this.precipitation = precipitation;
    }

    /**
     * Overwrites the interval passed to the constructor; no other method assigns it.
     */
    public void setReportInterval(int reportInterval) {
        this.reportInterval = reportInterval;
    }

    public void setLightningStrikes(int lightningStrikes) {
        this.lightningStrikes = lightningStrikes;
    }

    public void setWindAverage(float windAverage) {
        this.windAverage = windAverage;
    }

    public void setPressureTrend(float pressureTrend) {
        this.pressureTrend = pressureTrend;
    }

    public void setWindLull(float windLull) {
        this.windLull = windLull;
    }

    public void setWindDirection(float windDirection) {
        this.windDirection = windDirection;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Replaces the starting -9999, and getLightningCount returns the new count.
     */
    public void setLightningCount(int lightningCount) {
        this.lightningCount = lightningCount;
    }

    public void setRainStartCount(int rainStartCount) {
        this.rainStartCount = rainStartCount;
    }

    public void setLightningInterval(int lightningInterval) {
        this.lightningInterval = lightningInterval;
    }

    public void setLightningTime(int time) {
        this.lightningTime = time;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setFirmware(String newFirmware) {
        this.firmware = newFirmware;
    }

    /**
     * Replaces the pressure passed to the constructor, and getPressure returns the most recent
     * value.
     */
    @Override
    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public void setIlluminance(float illuminance) {
        this.illuminance = illuminance;
    }

    /**
     * Replaces the voltage passed to the constructor, and getVoltage returns the latest value.
     */
    @Override
    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }

    public void setRainRate(float rainRate) {
        this.rainRate = rainRate;
    }

    public void setDailyRain(float dailyRain) {
        this.dailyRain = dailyRain;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getLastWindSpeed() {
        return lastWindSpeed;
    }

    public int getUptime() {
        return uptime;
    }

    public int getReportInterval() {
        return reportInterval;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public float getUvIndex() {
        return uvIndex;
    }

    public float getHumidity() {
        return humidity;
    }

    public float getWindAverage() {
        return windAverage;
    }

    public float getPressureTrend() {
        return pressureTrend;
    }

    public float getWindLull() {
        return windLull;
    }

    public float getWindDirection() {
        return windDirection;
    }

    public float getDewPoint() {
        return dewPoint;
    }

    public float getPressure() {
        return pressure;
    }

    public float getVoltage() {
        return voltage;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSerialNumber() {
        return serialNumber;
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

    /**
     * Returns -9999 until setPrecipAccumYesterday is called.
     */
    public float getPrecipAccumYesterday() {
        return precipAccumYesterday;
    }

    public float getPrecipAccumYesterdayFinal() {
        return precipAccumYesterdayFinal;
    }

    public void setPrecipAnalysisTypeYesterday(int precipAnalysisTypeYesterday) {
        this.precipAnalysisTypeYesterday = precipAnalysisTypeYesterday;
    }

    // Derived values from the summary of a websocket observation.
    private float windChill = -9999.0F, heatIndex = -9999.0F, feelsLike = -9999.0F;
    private int strikeCount3h = -9999;

    public void setWindChill(float windChill) {
        this.windChill = windChill;
    }

    public void setHeatIndex(float heatIndex) {
        this.heatIndex = heatIndex;
    }

    public void setFeelsLike(float feelsLike) {
        this.feelsLike = feelsLike;
    }

    public void setStrikeCount3h(int strikeCount3h) {
        this.strikeCount3h = strikeCount3h;
    }

    /**
     * Returns the value from the most recent setDailyRain call, or -9999 if it was never called.
     */
    public float getDailyRain() {
        return dailyRain;
    }
}
