/*
 * Emits one DropdownMenuItem for each menuItems pair in list order, labelled by MenuItemLabel, and
 * each click goes to a MenuItemClick sharing menuFlag and onItemSelected. An empty list emits
 * nothing.
 */
package app.toolbar

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class DropdownMenuContent (
    private val menuItems: List<Pair<String, Int>>,
    private val menuFlag: MutableState<Boolean>,
    private val onItemSelected: (Int) -> Unit,
) {

    @Composable
    fun drawMenuItems() {
        menuItems.forEach { item ->
            DropdownMenuItem(
                text = { MenuItemLabel(item).drawItemLabel() },
                onClick = MenuItemClick(onItemSelected, item, menuFlag)
            )
        }
    }

}
