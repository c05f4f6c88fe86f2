/*
 * UI state whose only case holds the list of selectable locations.
 */
package com.braravio.smartweather.presentation.widgets

sealed class WidgetConfigurationState {

    data class WidgetConfigurationList(
        val items: List<WidgetConfigurationItem>
    ) : WidgetConfigurationState()
}
