/*
 * Holds a forecast as a list of ForecastDay entries, plus an extended-forecast label and URL, a
 * DeviceStatus, temperature units, and a source with its id. Only the daily list has a setter, and
 * the other fields are exposed through getters alone.
 */
package com.braravio.weatherstationsdk.sdk.model.forecast;

import app.station.model.DeviceStatus;

import java.util.List;

public class Forecast {
    private List<ForecastDay> forecastDaily;
    private String forecastExtendedLabel;
    private String forecastExtendedUrl;
    private DeviceStatus status;
    private String unitsTemp;
    private String zSource;
    private String zSourceId;

    public List<ForecastDay> getForecastDaily() { return forecastDaily; }

    public String getForecastExtendedLabel() { return forecastExtendedLabel; }

    public String getForecastExtendedUrl() { return forecastExtendedUrl; }

    public DeviceStatus getStatus() { return status; }

    public String getUnitsTemp() { return unitsTemp; }

    public String getzSource() { return zSource; }

    public String getzSourceId() { return zSourceId; }

    /**
     * Stores the given list reference as it is, without copying it.
     */
    public void setForecastDaily(List<ForecastDay> forecastDaily) {
        this.forecastDaily = forecastDaily;
    }
}
