/*
 * Callable wrapper that runs onAction each time it is invoked.
 */
package app.toolbar

class InvokeCallback(
    private val onAction: () -> Unit,
) : () -> Unit {
    private fun invokeCallback() {
        onAction()
    }

    override fun invoke() {
        invokeCallback()
    }
}
