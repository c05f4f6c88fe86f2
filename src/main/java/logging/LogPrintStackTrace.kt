package logging

/**
 * Prints an error's stack trace to the standard error stream (logcat on a device).
 */
fun logPrintStackTrace(e: Throwable) {
    e.printStackTrace()
}
