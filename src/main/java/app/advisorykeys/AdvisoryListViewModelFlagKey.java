package app.advisorykeys;

/**
 * Lazy class key (the class name) of AdvisoryListViewModel in the view model flag map.
 */
public final class AdvisoryListViewModelFlagKey {
   public static final String key = "com.braravio.smartweather.presentation.advisory.AdvisoryListViewModel";

   private AdvisoryListViewModelFlagKey() {
   }
}
