/*
 * Holds the same class name string as WidgetClassNames.
 */
package com.braravio.smartweather.presentation.widgets;

public final class WidgetClassNamesAlt {
    public static String widgetClassNameAlt =
            "com.braravio.smartweather.presentation.widgets.l";
}
