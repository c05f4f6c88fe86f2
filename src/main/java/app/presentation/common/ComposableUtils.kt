/*
 * Reads a text resource as a CharSequence through the composition's Context, so styling spans
 * survive.
 */
package app.presentation.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Collection of commonly used composables.
 */
class ComposableUtils {
    companion object {
        @Composable
        inline fun textResource(
            id: Int
        ) = LocalContext.current.resources.getText(id)

    }
}
