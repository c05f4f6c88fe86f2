package app.advisorykeys;

/**
 * Lazy class key (the class name) of AdvisoryListViewModel in the view model provider map.
 */
public final class AdvisoryListViewModelMapKey {
   public static final String key = "com.braravio.smartweather.presentation.advisory.AdvisoryListViewModel";

   private AdvisoryListViewModelMapKey() {
   }
}
