package task

/**
 * A [Task] that wraps a lambda, invoked each time the task runs.
 *
 * @param callback action to perform when the task runs
 */
class CallbackTask(
    name: String,
    enabled: Boolean,
    private val callback: () -> Unit
) : Task(name, enabled) {

    override fun nextDelay(): Long {
        callback()
        // The callback runs on every call, and the returned delay is always -1.
        return -1L
    }
}
