package app.graphics

import app.geometry.Size
import app.units.Density
import app.units.DensityFactory
import app.units.LayoutDirection

/**
 * Default [DensityProvider] used until another one is set.
 */
internal object DefaultDensityScope : DensityProvider {
    override val size: Long = Size.Zero
    override val layoutDirection: LayoutDirection = LayoutDirection.Ltr
    /**
     * Both factors are 1, so units map one to one.
     */
    override val density: Density = DensityFactory.create(1f, 1f)
}
