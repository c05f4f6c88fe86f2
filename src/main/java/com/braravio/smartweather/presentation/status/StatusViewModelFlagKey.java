package com.braravio.smartweather.presentation.status;

/**
 * Lazy class key (the class name) of StatusViewModel in the view model flag map.
 */
public final class StatusViewModelFlagKey {
   public static final String key = "com.braravio.smartweather.presentation.status.StatusViewModel";

   private StatusViewModelFlagKey() {
   }
}
