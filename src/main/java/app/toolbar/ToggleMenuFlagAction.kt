/*
 * Overflow button handler: each invoke negates menuFlag, so taps alternate between opening and
 * closing the menu.
 */
package app.toolbar

import androidx.compose.runtime.MutableState

class ToggleMenuFlagAction(
    private val menuFlag: MutableState<Boolean>,
) : () -> Unit {

    private fun toggleMenuFlag() {
        setMenuFlag(menuFlag, !isMenuFlag(menuFlag))
    }

    override fun invoke() {
        toggleMenuFlag()
    }

}
