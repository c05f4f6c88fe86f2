package com.braravio.smartweather.presentation.status;

/**
 * Marks StatusViewModel as a Hilt view model in the activity's view model key map.
 */
public final class StatusViewModelFlag {
   private StatusViewModelFlag() {
   }

   public static boolean provide() {
      return true;
   }
}
