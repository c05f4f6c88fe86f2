/*
 * One shared zero-length stack trace array, reusable by any caller.
 */
package compose

val EmptyStackTrace = arrayOf<StackTraceElement>()
