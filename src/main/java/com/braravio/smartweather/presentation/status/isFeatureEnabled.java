/*
 * Reports a feature as enabled: isEnabled returns true on every call.
 */
package com.braravio.smartweather.presentation.status;

public final class isFeatureEnabled {
    public static boolean isEnabled() { return true; }
}
