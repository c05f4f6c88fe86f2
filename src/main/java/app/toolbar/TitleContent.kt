/*
 * Composes an AppBar with a fixed title and subtitle and the default menu and callbacks inside a
 * Column, reached through the shared Instance.
 */
package app.toolbar

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

class TitleContent {

    @Composable
    fun drawTitleContent() {
        Column {
            AppBar(
                title = "Dashboard",
                subtitle = "2.7v",
            )
        }
    }

    companion object {
        val Instance = TitleContent()
    }
}
