package app.locationlist;

/**
 * Lazy class key (the class name) of LocationSearchViewModel in the view model flag map.
 */
public final class LocationSearchViewModelFlagKey {
   public static final String key = "com.braravio.smartweather.presentation.locationlist.LocationSearchViewModel";

   private LocationSearchViewModelFlagKey() {
   }
}
