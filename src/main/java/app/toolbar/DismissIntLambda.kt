/*
 * The default onItemSelected for AppBar is a shared callable that ignores the selected id.
 */
package app.toolbar

class DismissIntLambda : (Int) -> Unit {
    companion object {
        val Instance = DismissIntLambda()
    }

    private fun onItemSelected(_value: Int) {
    }

    override fun invoke(value: Int) {
        onItemSelected(value)
    }
}
