/*
 * The default onBack for AppBar is a shared callable that does nothing.
 */
package app.toolbar

class NoOpAction : () -> Unit {
    companion object {
        val Instance = NoOpAction()
    }

    private fun doNothing() {}

    override fun invoke() {
        doNothing()
    }
}
