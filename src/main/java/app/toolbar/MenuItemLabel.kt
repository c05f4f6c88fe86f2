/*
 * Draws a menu entry's label as Text of the pair's string.
 */
package app.toolbar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class MenuItemLabel(
    private val item: Pair<String, Int>,
) {
    @Composable
    fun drawItemLabel() {
        Text(item.first)
    }
}
