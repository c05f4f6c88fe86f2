package app.advisorykeys;

/**
 * Marks AdvisoryListViewModel as a Hilt view model in the activity's view model key map.
 */
public final class AdvisoryListViewModelFlag {
   private AdvisoryListViewModelFlag() {
   }

   public static boolean provide() {
      return true;
   }
}
