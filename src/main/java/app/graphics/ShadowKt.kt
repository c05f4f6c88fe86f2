/*
 * Adds an elevation shadow layer to a modifier only when there is something to draw or clip.
 */
package app.graphics

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.graphics.Shape

import app.render.ShadowDefaults
import app.render.ShapeDefaults
import app.units.Dimension

/**
 * clip defaults to true only when elevation is above zero. With defaults and elevation 0, the
 * modifier therefore comes back unchanged.
 */
fun Modifier.shadow(
    elevation: Float,
    shape: Shape = ShapeDefaults.defaultShape(),
    clip: Boolean = Dimension.compare(elevation, Dimension.of(0)) > 0,
    ambientColor: Long = ShadowDefaults.defaultColor(),
    spotColor: Long = ShadowDefaults.defaultColor(),
) =
    if (Dimension.compare(elevation, Dimension.of(0)) <= 0 && !clip) {
        this
    } else {
        // Positive elevation, or any elevation with clip true, appends one
        // ShadowGraphicsLayerElement.
        this.then(
            ShadowGraphicsLayerElement(elevation, shape, clip, ambientColor, spotColor)
        )
    }
