/*
 * Chains two modifiers but skips wrapping when the second is the empty Modifier.
 */
package compose

import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier

infix fun Modifier.then(other: Modifier): Modifier =
if (other === Modifier) this else CombinedModifier(this, other)
