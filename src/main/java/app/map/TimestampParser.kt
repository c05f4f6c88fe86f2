/*
 * Turns a compact timestamp of eight date digits, a hyphen and six time digits into a
 * LocalDateTime. If parsing fails, it prints the error message and returns null instead of
 * throwing.
 */
package app.map

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

class TimestampParser {
    companion object {
        fun parse(timestamp: String): LocalDateTime? {
            return try {
                LocalDateTime.parse(
                    timestamp,
                    DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss", Locale.ROOT)
                )
            } catch (e: DateTimeParseException) {
                println(e.message)
                null
            }
        }
    }
}
