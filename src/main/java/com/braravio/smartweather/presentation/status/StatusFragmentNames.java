/*
 * Holds a fully qualified class name string in the status package.
 */
package com.braravio.smartweather.presentation.status;

public final class StatusFragmentNames {
    public static String statusFragmentClassName =
            "com.braravio.smartweather.presentation.status.f";
}
