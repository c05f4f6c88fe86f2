/*
 * Suspend step that negates sheetFlag once, and its body makes no suspending call.
 */
package app.toolbar

import androidx.compose.runtime.MutableState

class ToggleSheetFlagCoroutine(
    private val sheetFlag: MutableState<Boolean>,
) {

    suspend fun run() {
        setSheetFlag(sheetFlag, !isSheetFlag(sheetFlag))
    }

}
