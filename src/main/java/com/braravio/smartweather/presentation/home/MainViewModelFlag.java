package com.braravio.smartweather.presentation.home;

/**
 * Marks MainViewModel as a Hilt view model in the activity's view model key map.
 */
public final class MainViewModelFlag {
   private MainViewModelFlag() {
   }

   public static boolean provide() {
      return true;
   }
}
