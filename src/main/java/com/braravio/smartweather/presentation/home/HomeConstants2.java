/*
 * Holds a fully qualified class name in a mutable public static string.
 */
package com.braravio.smartweather.presentation.home;

public final class HomeConstants2 {
    public static String homeClassName = "com.braravio.smartweather.presentation.home.x";
}
