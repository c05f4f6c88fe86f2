package app.advisorykeys;

/**
 * Lazy class key (the class name) of AdvisoryDetailViewModel in the view model flag map.
 */
public final class AdvisoryDetailViewModelFlagKey {
   public static final String key = "com.braravio.smartweather.presentation.advisory.AdvisoryDetailViewModel";

   private AdvisoryDetailViewModelFlagKey() {
   }
}
