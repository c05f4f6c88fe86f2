/*
 * Handler for title taps and sheet dismissal: each invoke launches a coroutine on scope that
 * negates sheetFlag, and the change takes effect when that coroutine runs rather than during the
 * call.
 */
package app.toolbar

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ToggleSheetFlagLauncher(
    private val scope: CoroutineScope,
    private val sheetFlag: MutableState<Boolean>,
) : () -> Unit {

    private fun launchToggle() {
        scope.launch {
            ToggleSheetFlagCoroutine(sheetFlag).run()
        }
    }

    override fun invoke() {
        launchToggle()
    }

}
