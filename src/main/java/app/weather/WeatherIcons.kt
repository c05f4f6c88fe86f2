/*
 * Maps weather condition keys to drawable icon resources through one exact-match when expression,
 * with no state or caching.
 */
package app.weather

import com.braravio.smartweather.R
import androidx.annotation.DrawableRes

// Keys with a `cc-` prefix map to the same icons as the plain keys
internal class WeatherIcons {
  companion object {
    @JvmStatic
    @DrawableRes
    fun getIconResource(key: String?): Int {
      // Matching is exact and case-sensitive, so null, an unknown key or a variant like "Cloudy"
      // returns 0, which is never a valid resource id, so callers must test for it before loading.
      // Day and night variants exist only for clear, partly cloudy and the possibly- keys; rainy,
      // snow, sleet, thunderstorm, foggy, cloudy and windy each have a single icon.
      return when (key) {
        "clear-day", "cc-clear-day" -> R.drawable.ic_clear_day

        "clear-night", "cc-clear-night" -> R.drawable.ic_clear_night

        "partly-cloudy-day", "cc-partly-cloudy-day" -> R.drawable.ic_partly_cloudy_day

        "partly-cloudy-night", "cc-partly-cloudy-night" -> R.drawable.ic_partly_cloudy_night

        "foggy", "cc-foggy" -> R.drawable.ic_foggy

        "cloudy", "cc-cloudy" -> R.drawable.ic_cloudy

        "rainy", "cc-rainy" -> R.drawable.ic_rainy

        "possibly-rainy-day", "cc-possibly-rainy-day" -> R.drawable.ic_possibly_rainy_day

        "possibly-rainy-night", "cc-possibly-rainy-night" -> R.drawable.ic_possibly_rainy_night

        "snow", "cc-snow" -> R.drawable.ic_snow

        "possibly-snow-day", "cc-possibly-snow-day" -> R.drawable.ic_possibly_snow_day

        "possibly-snow-night", "cc-possibly-snow-night" -> R.drawable.ic_possibly_snow_night

        "sleet", "cc-sleet" -> R.drawable.ic_sleet

        "possibly-sleet-day", "cc-possibly-sleet-day" -> R.drawable.ic_possibly_sleet_day

        "possibly-sleet-night", "cc-possibly-sleet-night" -> R.drawable.ic_possibly_sleet_night

        "thunderstorm", "cc-thunderstorm" -> R.drawable.ic_thunderstorm

        "possibly-thunderstorm-day", "cc-possibly-thunderstorm-day" -> R.drawable.ic_possibly_thunderstorm_day

        "possibly-thunderstorm-night", "cc-possibly-thunderstorm-night" -> R.drawable.ic_possibly_thunderstorm_night

        "windy", "cc-windy" -> R.drawable.ic_windy
        else -> 0
      }
    }
  }
}
