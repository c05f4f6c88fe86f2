package app.locationlist;

/**
 * Marks LocationSearchViewModel as a Hilt view model in the activity's view model key map.
 */
public final class LocationSearchViewModelFlag {
   private LocationSearchViewModelFlag() {
   }

   public static boolean provide() {
      return true;
   }
}
