/*
 * Holds two reusable composable lambdas as single instances: empty slot content and a white
 * back-arrow icon.
 */
package app.presentation.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ComposableSingletons {
    // Empty composable content
    val lambda1: @Composable (() -> Unit) = @Composable {}

    // Back icon
    val lambda2: @Composable (() -> Unit) = @Composable {
        // The auto-mirrored arrow flips in right-to-left layouts, and "backIcon" is its
        // accessibility description.
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            "backIcon",
            tint = Color.White
        )
    }
}
