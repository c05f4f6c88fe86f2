package com.braravio.smartweather.presentation.home;

/**
 * Lazy class key (the class name) of MainViewModel in the view model flag map.
 */
public final class MainViewModelFlagKey {
   public static final String key = "com.braravio.smartweather.presentation.home.MainViewModel";

   private MainViewModelFlagKey() {
   }
}
