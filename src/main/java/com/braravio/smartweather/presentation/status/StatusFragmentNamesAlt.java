/*
 * Holds the same class name string as StatusFragmentNames.
 */
package com.braravio.smartweather.presentation.status;

public final class StatusFragmentNamesAlt {
    public static String statusFragmentClassNameAlt =
            "com.braravio.smartweather.presentation.status.f";
}
