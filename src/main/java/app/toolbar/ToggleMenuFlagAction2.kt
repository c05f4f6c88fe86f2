/*
 * Menu dismiss handler: it negates menuFlag on each invoke, so a dismiss while the menu is open
 * sets it to false.
 */
package app.toolbar

import androidx.compose.runtime.MutableState

class ToggleMenuFlagAction2(
    private val menuFlag: MutableState<Boolean>,
) : () -> Unit {

    private fun toggleMenuFlag() {
        setMenuFlag(menuFlag, !isMenuFlag(menuFlag))
    }

    override fun invoke() {
        toggleMenuFlag()
    }

}
