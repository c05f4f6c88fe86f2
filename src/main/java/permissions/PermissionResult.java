package permissions;

/**
 * The answer to a runtime permission request: granted only when every permission asked for was
 * granted.
 */
public class PermissionResult {
   private final boolean granted;

   public PermissionResult(boolean granted) {
      this.granted = granted;
   }

   public boolean isGranted() {
      return granted;
   }
}
