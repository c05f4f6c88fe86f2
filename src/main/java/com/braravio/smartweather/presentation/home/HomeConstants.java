/*
 * Holds a fully qualified class name in a public, non-final static field, so any code can read or
 * reassign it.
 */
package com.braravio.smartweather.presentation.home;

public final class HomeConstants {
    public static String targetClassName = "com.braravio.smartweather.presentation.home.x";
}
