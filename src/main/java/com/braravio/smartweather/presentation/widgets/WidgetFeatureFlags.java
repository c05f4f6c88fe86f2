/*
 * Flags widget features as enabled: isEnabled always returns true.
 */
package com.braravio.smartweather.presentation.widgets;

public final class WidgetFeatureFlags {
    public static boolean isEnabled() { return true; }
}
