/*
 * A draw node that is told when the density provider it should use changes.
 */
package app.graphics

internal interface DensityAwareNode: DrawNode {
    fun onDensityChanged(density: DensityProvider)
}
