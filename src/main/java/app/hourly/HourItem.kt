/*
 * Holds one hour's forecast as display-ready strings, and HourlyAdapter parses windDirection as
 * whole degrees.
 */
package app.hourly

data class HourItem(
    val hour: String,
    val temperature: String,
    val chance: String,
    val icon: String?,
    val precipIcon: String?,
    val windAvg: String,
    val windDirection: String,
    val windDirectionCardinal: String,
    val windGust: String,
    val windGustColor: String,
    val uv: String,
)
