package task

/** Base class for a schedulable unit of work: a [name], optional [enabled] flag, and queue membership. */
abstract class Task(
    val name: String,
    val enabled: Boolean = true,
) {
    /** Timestamp stored for this task; `-1` until set. */
    var timestamp = -1L

    /** Runs the task and returns a delay value. */
    abstract fun nextDelay(): Long

    private var queue: HistoryState? = null

    fun getQueue(): HistoryState? = queue

    /**
     * A task joins at most one queue. Setting the same instance again does nothing; a different
     * queue throws.
     */
    fun setQueue(queue: HistoryState) {
        if (this.queue === queue) return
        if (this.queue != null) {
            throw IllegalStateException("task is in multiple queues")
        }
        this.queue = queue
    }

    override fun toString(): String= name
}
