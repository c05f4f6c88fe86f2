/*
 * Holds a fully qualified class name string in the widgets package.
 */
package com.braravio.smartweather.presentation.widgets;

public final class WidgetClassNames {
    public static String widgetClassName =
            "com.braravio.smartweather.presentation.widgets.l";
}
