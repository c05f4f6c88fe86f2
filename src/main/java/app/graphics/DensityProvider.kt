package app.graphics

import app.units.Density
import app.units.LayoutDirection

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
