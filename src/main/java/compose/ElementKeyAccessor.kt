/*
 * Returns the shared DensityElement key whatever element is passed in.
 */
package compose

import kotlin.coroutines.CoroutineContext

object ElementKeyAccessor {
    fun getKey(element: DensityElement): CoroutineContext.Key<*> = DensityElement.Key
}
