package com.braravio.smartweather.presentation.widgets;

/**
 * Lazy class key (the class name) of WidgetConfigurationViewModel in the view model flag map.
 */
public final class WidgetConfigurationViewModelFlagKey {
   public static final String key = "com.braravio.smartweather.presentation.widgets.WidgetConfigurationViewModel";

   private WidgetConfigurationViewModelFlagKey() {
   }
}
