/*
 * Holds two shared composable lambdas that draw the bottom sheet body and a TitleContent bar
 * through their singletons.
 */
package app.toolbar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object AppBarComposables {

    val sheetContent: @Composable ColumnScope.() -> Unit = {
        BottomSheetContent.Instance.drawSheetContent(this)
    }

    val titleContent: @Composable () -> Unit = {
        TitleContent.Instance.drawTitleContent()
    }
}
