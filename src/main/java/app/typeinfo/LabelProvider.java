/*
 * Declares a single method that returns labels wrapped in a g_2 container.
 */
package app.typeinfo;

import o3.g_2;

public interface LabelProvider {
    g_2<String> provideLabels();
}
