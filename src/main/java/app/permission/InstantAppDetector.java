package app.permission;

import com.google.android.gms.common.util.PlatformVersion;

import android.content.Context;

/**
 * Detects if app is running as an Instant App.
 */
public class InstantAppDetector {

    private static Boolean cachedInstantApp;
    private static Context cachedContext;

    /**
     * Method to synchronously return whether the application is running as an Instant App, or not.
     * <p>
     * The result is cached for the application context it was computed for.
     *
     * @param context current context
     * @return true if in instant app
     */
    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();

        // Quick check if cached
        if (cachedContext != null && cachedInstantApp != null && cachedContext == applicationContext) {
            return cachedInstantApp;
        }

        // Cleared first so that a failed lookup never leaves an old answer paired with a context.
        cachedInstantApp = null;

        if (PlatformVersion.isAtLeastO()) {
            // Android O (version 26) and up -- use built-in manager.
            cachedInstantApp = applicationContext.getPackageManager().isInstantApp();

        } else {
            // For older versions, check whether the Instant Apps runtime class can be loaded.
            try {
                // Uses the caller's class loader, not the application context's. Only loadability
                // matters, so ClassNotFoundException means "not instant".
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedInstantApp = true;
            } catch (ClassNotFoundException ignored) {
                cachedInstantApp = false;
            }
        }

        // Recorded only after a result is set. If the lookup above throws, the cache stays cleared
        // and the next call retries.
        cachedContext = applicationContext;

        return cachedInstantApp;
    }
}
