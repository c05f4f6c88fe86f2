/*
 * Lets a coroutine context carry a density value, looked up through Key.
 */
package compose

import kotlin.coroutines.CoroutineContext

interface DensityElement : CoroutineContext.Element {
    val density: Float

    companion object Key : CoroutineContext.Key<DensityElement>
}
