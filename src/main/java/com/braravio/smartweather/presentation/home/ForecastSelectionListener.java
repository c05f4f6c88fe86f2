/*
 * Callback fired when a forecast is chosen; it carries no data about which one.
 */
package com.braravio.smartweather.presentation.home;

public interface ForecastSelectionListener {
    void onForecastSelected();
}
