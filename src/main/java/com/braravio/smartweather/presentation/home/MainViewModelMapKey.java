package com.braravio.smartweather.presentation.home;

/**
 * Lazy class key (the class name) of MainViewModel in the view model provider map.
 */
public final class MainViewModelMapKey {
   public static final String key = "com.braravio.smartweather.presentation.home.MainViewModel";

   private MainViewModelMapKey() {
   }
}
