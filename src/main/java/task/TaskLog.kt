/*
 * Writes task queue actions to the history logger and formats nanosecond durations as short
 * rounded text.
 */
package task

fun logTask(task: Task, queue: HistoryState, action: String) {
    writeLog(task, queue, action)
}

fun formatDuration(duration: Long): String {
    val MICROSECOND = 1_000L
    val MILLISECOND = 1_000_000L
    val SECOND = 1_000_000_000L

    // Picks µs, ms or s and rounds half away from zero, e.g. 999600 ns gives (999600 + 500000) /
    // 1000000 = 1 ms.
    val units = when {
        duration <= -SECOND + MILLISECOND / 2 -> "${(duration - SECOND / 2) / SECOND} s "
        duration <= -MILLISECOND + MICROSECOND / 2 -> "${(duration - MILLISECOND / 2) / MILLISECOND} ms"
        duration <= 0 -> "${(duration - MICROSECOND / 2) / MICROSECOND} µs"
        duration < MILLISECOND - MICROSECOND / 2 -> "${(duration + MICROSECOND / 2) / MICROSECOND} µs"
        duration < SECOND - MILLISECOND / 2 -> "${(duration + MILLISECOND / 2) / MILLISECOND} ms"
        else -> "${(duration + SECOND / 2) / SECOND} s "
    }
    // Right-aligned in six characters so columns line up.
    return "%6s".format(units)
}

private fun writeLog(task: Task, queue: HistoryState, action: String) {
    HistoryRow.log.logger.fine("${queue.describe()} ${"%-22s".format(action)}: ${task.name}")
}
