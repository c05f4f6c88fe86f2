/*
 * Inline Int wrapper; primary and secondary re-read DebugValueDefaults on each access.
 */
package app.debug.flags

@JvmInline
value class DebugValues(val value: Int) {
    companion object {
        val primary get() = DebugValueDefaults.primary
        val secondary get() = DebugValueDefaults.secondary
    }
}
