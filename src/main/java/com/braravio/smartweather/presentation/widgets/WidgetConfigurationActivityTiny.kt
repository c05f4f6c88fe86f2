/*
 * Subclasses WidgetConfigurationActivity without changing its behaviour.
 */
package com.braravio.smartweather.presentation.widgets

class WidgetConfigurationActivityTiny: WidgetConfigurationActivity() {

}
