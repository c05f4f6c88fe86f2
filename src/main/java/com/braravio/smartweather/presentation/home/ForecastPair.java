/*
 * Mutable holder pairing two ForecastDay values in public fields, stored unchecked.
 */
package com.braravio.smartweather.presentation.home;

import com.braravio.weatherstationsdk.sdk.model.forecast.ForecastDay;

public class ForecastPair {
    public ForecastDay first;
    public ForecastDay second;

    public ForecastPair(ForecastDay first, ForecastDay second) {
        this.first = first;
        this.second = second;
    }
}
