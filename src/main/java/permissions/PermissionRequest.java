/*
 * Permissions are collected by chaining addPermission. request then checks which are still denied
 * and asks the system only for those, from an activity or a fragment. The callback must be set
 * before request, because when nothing is missing, deliver(true) runs inside request itself.
 * Otherwise the answer comes later through onRequestPermissionsResult, which the activity or
 * fragment must forward to this same object.
 */
package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import callbacks.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions from an activity. When all are already granted the callback gets the
 * answer at once; otherwise the activity hands its onRequestPermissionsResult to this request.
 */
public class PermissionRequest {
   /**
    * Both request paths send this code, and it is the only code onRequestPermissionsResult
    * accepts; results for other requests are ignored.
    */
   private static final int REQUEST_CODE = 4711;

   private final List<String> permissions = new ArrayList<>();
   private PermissionCallback callback;

   public static PermissionRequest builder() {
      return new PermissionRequest();
   }

   public PermissionRequest addPermission(String permission) {
      permissions.add(permission);
      return this;
   }

   public PermissionRequest setCallback(PermissionCallback callback) {
      this.callback = callback;
      return this;
   }

   public PermissionRequest request(Activity activity) {
      List<String> missing = new ArrayList<>();
      for (String permission : permissions) {
         if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            missing.add(permission);
         }
      }
      if (missing.isEmpty()) {
         deliver(true);
      } else {
         ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
      }
      return this;
   }

   /** The same request from a fragment: the fragment then hands its onRequestPermissionsResult here. */
   public PermissionRequest request(Fragment fragment) {
      List<String> missing = new ArrayList<>();
      for (String permission : permissions) {
         if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            missing.add(permission);
         }
      }
      if (missing.isEmpty()) {
         deliver(true);
      } else {
         fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
      }
      return this;
   }

   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      if (requestCode != REQUEST_CODE) {
         return;
      }
      // An empty result array, as when the request is interrupted, counts as refused. Otherwise
      // every entry must be granted, so one denial out of three makes the whole answer false.
      boolean granted = grantResults.length > 0;
      for (int result : grantResults) {
         granted &= result == PackageManager.PERMISSION_GRANTED;
      }
      deliver(granted);
   }

   private void deliver(boolean granted) {
      // Without a callback the answer is dropped.
      if (callback != null) {
         callback.onResult(new PermissionResult(granted));
      }
   }
}
