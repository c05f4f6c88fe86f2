package app.locationlist;

/**
 * Lazy class key (the class name) of LocationSearchViewModel in the view model provider map.
 */
public final class LocationSearchViewModelMapKey {
   public static final String key = "com.braravio.smartweather.presentation.locationlist.LocationSearchViewModel";

   private LocationSearchViewModelMapKey() {
   }
}
