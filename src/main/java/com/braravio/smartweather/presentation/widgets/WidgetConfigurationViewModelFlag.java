package com.braravio.smartweather.presentation.widgets;

/**
 * Marks WidgetConfigurationViewModel as a Hilt view model in the activity's view model key map.
 */
public final class WidgetConfigurationViewModelFlag {
   private WidgetConfigurationViewModelFlag() {
   }

   public static boolean provide() {
      return true;
   }
}
