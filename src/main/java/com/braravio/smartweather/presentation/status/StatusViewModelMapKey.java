package com.braravio.smartweather.presentation.status;

/**
 * Lazy class key (the class name) of StatusViewModel in the view model provider map.
 */
public final class StatusViewModelMapKey {
   public static final String key = "com.braravio.smartweather.presentation.status.StatusViewModel";

   private StatusViewModelMapKey() {
   }
}
