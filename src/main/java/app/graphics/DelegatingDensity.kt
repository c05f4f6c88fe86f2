/*
 * Reports density, font scale, layout direction and size by reading through whichever
 * DensityProvider is held in scope. That provider is DefaultDensityScope until it is replaced.
 */
package app.graphics

import app.drawing.ContentDrawingScope
import app.render.RenderContext
import app.units.Density
import app.units.LayoutDirection

internal class DelegatingDensity : Density {
    var layerBlock: LayerBlock? = null
    internal var scope: DensityProvider = DefaultDensityScope
    var drawScope: ContentDrawingScope? = null

    var sizeProvider: (() -> RenderContext)? = null

    override val density: Float
        get() = scope.density.density

    override val fontScale: Float
        get() = scope.density.fontScale

    val layoutDirection: LayoutDirection
        get() = scope.layoutDirection

    val size: Long
        get() = scope.size

    /**
     * Each call overwrites layerBlock, so the field holds only the most recently created block.
     */
    fun createLayer(block: (ContentDrawingScope) -> Unit): LayerBlock {
        val layerBlock = LayerBlock(block)
        this.layerBlock = layerBlock
        return layerBlock
    }
}
