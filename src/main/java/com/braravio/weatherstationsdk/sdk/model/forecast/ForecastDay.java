/*
 * Holds one day of a forecast, set once through the constructor and read back through getters. It
 * carries the weekday abbreviation, day and month, high and low air temperatures, conditions,
 * icon, precipitation percentage and a base URL. Temperatures and the percentage are kept as
 * strings, and day and month are boxed Integers that can be null.
 */
package com.braravio.weatherstationsdk.sdk.model.forecast;

public class ForecastDay {
    private String weekdayShort;
    private Integer day;
    private Integer month;
    private String airTempHigh;
    private String airTempLow;
    private String conditions;
    private String icon;
    private String precipPercent;
    /**
     * The only final field; the others have no setters either, so no value changes after
     * construction.
     */
    private final String baseUrl;

    public ForecastDay(String weekdayShort, Integer day, Integer month, String airTempHigh, String airTempLow, String conditions, String icon, String precipPercent, String baseUrl) {
        this.weekdayShort = weekdayShort;
        this.day = day;
        this.month = month;
        this.airTempHigh = airTempHigh;
        this.airTempLow = airTempLow;
        this.conditions = conditions;
        this.icon = icon;
        this.precipPercent = precipPercent;
        this.baseUrl = baseUrl;
    }

    public String getAirTempHigh() { return airTempHigh; }

    public String getAirTempLow() { return airTempLow; }

    public String getBaseUrl() { return baseUrl; }

    public String getConditions() { return conditions; }

    public Integer getDay() { return day; }

    public String getIcon() { return icon; }

    public Integer getMonth() { return month; }

    public String getPrecipPercent() { return precipPercent; }

    public String getWeekdayShort() {
        return weekdayShort;
    }

}
