/*
 * Fills the bottom sheet with one empty spacer 1024 dp tall, and AppBarComposables.sheetContent
 * calls it through the shared Instance.
 */
package app.toolbar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class BottomSheetContent {

    @Composable
    fun drawSheetContent(sheet: ColumnScope) {
        Spacer(modifier = Modifier.height(1024.dp))
    }

    companion object {
        val Instance = BottomSheetContent()
    }
}
