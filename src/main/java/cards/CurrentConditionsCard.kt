/*
 * Lays out a Compose card of the current conditions: a padded row with an optional icon on the
 * left and a column of four text lines on the right. Every value arrives as a finished string, so
 * the card does no formatting except joining the high and the low.
 */
package cards

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

/**
 * A card of the current conditions: the condition icon when there is one, the temperature, the
 * conditions text, today's chance of precipitation and today's high and low.
 */
object CurrentConditionsCard {
    @Composable
    fun ShowCurrentConditions(
        modifier: Modifier = Modifier,
        temperature: String,
        status: AnnotatedString,
        image: Bitmap?,
        rainChance: String,
        tempHigh: String,
        tempLow: String,
    ) {
        Card(modifier = modifier) {
            Row(
                modifier = Modifier.padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With a null bitmap the icon is skipped and the column starts at the row's
                // padding. A null contentDescription marks the icon as decorative for
                // accessibility services.
                image?.let {
                    Image(bitmap = it.asImageBitmap(), contentDescription = null, modifier = Modifier.size(48.dp))
                }
                Column {
                    // Only the temperature uses the larger headline style. The other lines use the
                    // default text style.
                    Text(text = temperature, style = MaterialTheme.typography.headlineMedium)
                    Text(text = status)
                    Text(text = rainChance)
                    // The high and the low share one line: tempHigh "72°" and tempLow "55°" give
                    // "72° / 55°". Any unit sign must already be in the strings.
                    Text(text = "$tempHigh / $tempLow")
                }
            }
        }
    }
}
