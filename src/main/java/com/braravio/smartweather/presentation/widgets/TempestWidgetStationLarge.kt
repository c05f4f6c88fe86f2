/*
 * Declares a widget provider that adds nothing to TempestWidgetProvider.
 */
package com.braravio.smartweather.presentation.widgets

class TempestWidgetStationLarge : TempestWidgetProvider()
