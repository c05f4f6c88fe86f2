package advisory

import java.time.DateTimeException
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Compares year and day-of-year as seen in each value's own zone, so both arguments need the same
 * zone for the result to mean the same calendar day.
 */
fun isSameDay(date1: ZonedDateTime, date2: ZonedDateTime): Boolean {
    return date1.dayOfYear == date2.dayOfYear && date1.year == date2.year
}

fun formatTimeRange(startTime: Long, endTime: Long, timeZoneStr: String): String {
    // An unknown or malformed zone ID falls back to the device zone instead of throwing.
    val timeZone = try {
        ZoneId.of(timeZoneStr)
    } catch (e: DateTimeException) {
        ZoneId.systemDefault()
    }

    // Now, start and end are all in one zone, so the day checks match the times shown.
    val currentTime =
        Instant.now().atZone(timeZone)
    val startZonedTime =
        Instant.ofEpochMilli(startTime).atZone(timeZone)
    val endZonedTime = Instant.ofEpochMilli(endTime).atZone(timeZone)

    // Follows the default locale, e.g. "3:05 PM" or "15:05".
    val timeFormatter = DateTimeFormatter.ofLocalizedTime(
        FormatStyle.SHORT
    )
    // Full weekday name, e.g. "Tuesday".
    val dayFormatter =
        DateTimeFormatter.ofPattern("EEEE")

    // Order matters: the zero checks run before any comparison, since 0 ms is the epoch and would
    // otherwise count as a past start. Both zero gives "Until further notice".
    return when {
        endTime == 0L -> {
            // We don't know end time
            // Until further notice
            "Until further notice"
        }

        startTime == 0L -> {
            // We don't know start time
            // Until <Day of week> <End time>
            "Until " + dayFormatter.format(endZonedTime) + " " + timeFormatter.format(
                endZonedTime
            )
        }

        // Any past start reads as "Now", whatever its date.
        startZonedTime.isBefore(currentTime) -> {
            // Start time is in the past
            if (isSameDay(
                    currentTime,
                    endZonedTime
                )
            ) {
                // NOW | Same day
                // Now until <Time>
                "Now until " + timeFormatter.format(
                    endZonedTime
                )
            } else {
                // NOW | Different day
                // Now until <Day of week> <Time>
                "Now until " + dayFormatter.format(
                    endZonedTime
                ) + " " + timeFormatter.format(
                    endZonedTime
                )
            }
        }

        isSameDay(currentTime, startZonedTime) -> {
            // TODAY AT | ...
            if (isSameDay(
                    currentTime,
                    endZonedTime
                )
            ) {
                // TODAY AT | Same day
                // Today at <Start time> until <End time>
                "Today at " + timeFormatter.format(
                    startZonedTime
                ) + " until " + timeFormatter.format(
                    endZonedTime
                )
            } else {
                // TODAY AT | Different day
                // Today at <Start time> until <End day of week> <End time>
                "Today at " + timeFormatter.format(startZonedTime) + " until " + dayFormatter.format(
                    endZonedTime
                ) + " " + timeFormatter.format(
                    endZonedTime
                )
            }
        }

        // Reached only when the start is on a later day than today.
        isSameDay(
            startZonedTime,
            endZonedTime
        ) -> {
            // Start and end on the same day
            // <Start day of week> <Start time> until <End time>
            dayFormatter.format(startZonedTime) + " " + timeFormatter.format(
                startZonedTime
            ) + " until " + timeFormatter.format(
                endZonedTime
            )
        }

        else -> {
            // Start and end on different days
            // <Start day of week> <Start time> until <Day of week> <End time>
            dayFormatter.format(startZonedTime) + " " + timeFormatter.format(
                startZonedTime
            ) + " until " + dayFormatter.format(
                endZonedTime
            ) + " " + timeFormatter.format(
                endZonedTime
            )
        }
    }
}
