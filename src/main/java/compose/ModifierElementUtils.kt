/*
 * Treat one modifier element as a one-item chain, so the predicate or fold operation runs exactly
 * once on it.
 */
package compose

import androidx.compose.ui.Modifier

inline fun Modifier.Element.anyElementMatches(predicate: (Modifier.Element) -> Boolean) = predicate(this)
inline fun <R> Modifier.Element.foldElements(initial: R, operation: (R, Modifier.Element) -> R): R = operation(initial, this)
