package com.braravio.smartweather.presentation.widgets;

/**
 * Lazy class key (the class name) of WidgetConfigurationViewModel in the view model provider map.
 */
public final class WidgetConfigurationViewModelMapKey {
   public static final String key = "com.braravio.smartweather.presentation.widgets.WidgetConfigurationViewModel";

   private WidgetConfigurationViewModelMapKey() {
   }
}
