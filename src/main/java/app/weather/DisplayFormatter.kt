/*
 * Formats a wind direction for display as compass text or as degrees, chosen by the saved wind
 * direction unit.
 */
package app.weather

import com.braravio.smartweather.R
import android.content.Context
import id.UnitPreferences
import logging.Logger2

internal class DisplayFormatter {
  companion object {

    fun formatWindDirection(context: Context, windDirection: String?, windCompass: String?, unitWindDirection: Int): String {
      val windAlphaFormat = context.getString(R.string.three_dashes)
      var output = windAlphaFormat
      val unitPreferences = UnitPreferences(context)
      try {
        // A zero direction keeps the dashes; a null one passes this check and is formatted;
        // non-numeric text throws on toFloat, is logged, and also yields dashes.
        if (windDirection?.toFloat() != 0f) {
          output = if (unitPreferences.windDirectionUnit() == "cardinal") {
            windCompass ?: windAlphaFormat
          } else {
            "$unitWindDirection${context.getString(R.string.text_degree_label)}"
          }
        }
      } catch (e: Exception) {
        Logger2.e(e)
      }
      return output
    }
  }
}
