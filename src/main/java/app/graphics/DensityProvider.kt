package app.graphics

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * size is held as a Long; the default scope uses Size.Zero.
 */
internal interface DensityProvider {
    /**
     * The current density.
     */
    val density: Density

    /**
     * The current layout direction.
     */
    val layoutDirection: LayoutDirection

    /**
     * The current size.
     */
    val size: Long
}
