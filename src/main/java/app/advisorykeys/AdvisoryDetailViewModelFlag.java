package app.advisorykeys;

/**
 * Marks AdvisoryDetailViewModel as a Hilt view model in the activity's view model key map.
 */
public final class AdvisoryDetailViewModelFlag {
   private AdvisoryDetailViewModelFlag() {
   }

   public static boolean provide() {
      return true;
   }
}
