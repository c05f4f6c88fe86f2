package app.advisorykeys;

/**
 * Lazy class key (the class name) of AdvisoryDetailViewModel in the view model provider map.
 */
public final class AdvisoryDetailViewModelMapKey {
   public static final String key = "com.braravio.smartweather.presentation.advisory.AdvisoryDetailViewModel";

   private AdvisoryDetailViewModelMapKey() {
   }
}
