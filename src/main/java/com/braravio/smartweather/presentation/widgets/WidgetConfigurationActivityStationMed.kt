/*
 * Sets hardwareOnly at construction, before onCreate; everything else comes from
 * WidgetConfigurationActivity.
 */
package com.braravio.smartweather.presentation.widgets

class WidgetConfigurationActivityStationMed: WidgetConfigurationActivity() {

    init {
        hardwareOnly = true
    }

}
