package app.graphics

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Rotates the content along the z-axis.
 *
 * This is a shorthand for using the [graphicsLayer] modifier.
 *
 * @see graphicsLayer
 */
fun Modifier.rotation(rotation: Float) =
    if (rotation == 0f) {
        // Zero rotation returns the receiver, so no graphics layer is added.
        this
    } else {
        this.graphicsLayer(rotationZ = rotation)
    }
