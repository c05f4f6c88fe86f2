package callbacks;

import permissions.PermissionResult;

/**
 * Receives the result of a runtime permission request.
 */
public interface PermissionCallback {
   void onResult(PermissionResult result);
}
