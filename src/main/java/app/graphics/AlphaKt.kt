package app.graphics

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Draw the content with specified [alpha] through a clipped graphics layer.
 * An [alpha] of 1 leaves the modifier unchanged.
 *
 * @see Modifier.graphicsLayer
 */
fun Modifier.alpha(alpha: Float): Modifier {
    // Only exactly 1 skips the layer; 0.999 still adds a clipped one.
    return if (alpha == 1.0f) {
        this
    } else {
        this.graphicsLayer(
            alpha = alpha,
            clip = true
        )
    }
}
