package weather

/**
 * An uptime in seconds as days, hours and minutes, e.g. 93784 gives "1d 2h 3m"; the leading zero
 * parts are left out, and under a minute gives "0m".
 */
fun elapsedTime(seconds: Int): String {
    val days = seconds / 86400
    val hours = seconds % 86400 / 3600
    val minutes = seconds % 3600 / 60
    return when {
        days > 0 -> "${days}d ${hours}h ${minutes}m"
        hours > 0 -> "${hours}h ${minutes}m"
        else -> "${minutes}m"
    }
}
