/*
 * Feature switch whose isEnabled check returns true unconditionally.
 */
package com.braravio.smartweather.presentation.home;

public final class FeatureFlags {
    public static boolean isEnabled() { return true; }
}
