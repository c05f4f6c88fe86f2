/*
 * Wraps a Context to answer package and permission questions. It checks permissions for this app
 * or another package and looks up application info, labels and package info. It also tells whether
 * the process calling in is an Instant App and whether a package belongs to a uid. Every query
 * goes through the stored context's PackageManager, AppOpsManager or Binder calling identity.
 */
package app.permission;

import com.google.android.gms.common.util.PlatformVersion;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

public class PermissionHelper {

    protected final Context context;
    
    public PermissionHelper(Context context) {
        this.context = context;
    }

    public int checkSelfPermission(String permission) {
        // Grants if either the current IPC caller or this app holds the permission; outside an IPC
        // call only this app is checked.
        return context.checkCallingOrSelfPermission(permission);
    }


    public int checkPackagePermission(String permission, String packageName) {
        return context.getPackageManager()
                
                .checkPermission(permission, packageName);
    }


    public ApplicationInfo getAppInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }


    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {

        // Looks up the ApplicationInfo with no flags, then asks for its label; an unknown package
        // throws NameNotFoundException.
        return context.getPackageManager().getApplicationLabel(
                context.getPackageManager().getApplicationInfo(packageName, 0));
    }


    public PackageInfo getPackageInfoFor(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }


    
    public boolean isCallerInstantApp() {
        boolean isInstant = false;

        // A calling uid equal to this process's uid means the call stayed in-process, so
        // InstantAppDetector's cached self check is used.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            // The service is called locally
            isInstant = app.permission.InstantAppDetector.isInstantApp(context);

        } else if (PlatformVersion.isAtLeastO()) {
            // Android O (version 26) and up -- use built-in manager.

            String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            // getNameForUid can return null for an unknown uid, which leaves the result false. A
            // remote caller below Android O also always gets false.
            if (packageName != null) {
                isInstant = context.getPackageManager().isInstantApp(packageName);
            }
        }

        return isInstant;
    }


    

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean isPackageOwnedByUid(int uid, String packageName) {
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

                if (appOpsManager == null) {
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                // checkPackage throws SecurityException when the package does not belong to the
                // uid, and the catch turns that into false.
                appOpsManager.checkPackage(uid, packageName);
                // checkPackage didn't throw!
                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            // Below KitKat, scan the uid's packages for an exact name match; a null list or a null
            // name gives false.
            String[] packages = pm.getPackagesForUid(uid);
            int packageCount = packages != null ? packages.length : 0;
            if (packageName != null && packages != null) {
                for (int i = 0; i < packageCount; i++) {
                    if (packageName.equals(packages[i])) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

}
