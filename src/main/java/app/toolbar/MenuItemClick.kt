/*
 * Click handler for one menu entry: it flips menuFlag, which closes the open menu, then passes the
 * pair's Int to onItemSelected.
 */
package app.toolbar

import androidx.compose.runtime.MutableState

class MenuItemClick(
    private val onItemSelected: (Int) -> Unit,
    private val item: Pair<String, Int>,
    private val menuFlag: MutableState<Boolean>,
) : () -> Unit {

    private fun onItemClick() {
        setMenuFlag(menuFlag, !isMenuFlag(menuFlag))
        onItemSelected(item.second)
    }

    override fun invoke() {
        onItemClick()
    }

}
