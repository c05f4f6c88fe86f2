/*
 * Declares an empty final class with no members at all.
 */
package com.braravio.smartweather.presentation.widgets;

public final class WidgetPlaceholderA {

}
