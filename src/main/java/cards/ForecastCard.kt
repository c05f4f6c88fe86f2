/*
 * Draws a one-day forecast card in Compose that fills the space it is given and centres its three
 * items in a column. Every parameter has a default, so a caller can place an empty card before any
 * data arrives.
 */
package cards

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp

/**
 * Today's forecast: the condition icon, the chance of precipitation and the conditions text,
 * centred one under the other.
 */
@Composable
fun ForecastCard(
    modifier: Modifier = Modifier,
    icon: Bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888),
    forecastChance: String = "",
    conditionsText: String = "",
) {
    Card(modifier = modifier) {
        // fillMaxHeight, together with CenterVertically spacing, centres the items within the
        // card's full height and keeps 4 dp between them.
        Column(
            modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When no icon is passed, each call creates a new blank 80×80 ARGB_8888 bitmap. It is
            // drawn scaled to 48 dp and shows nothing.
            Image(
                bitmap = icon.asImageBitmap(),
                contentDescription = "Forecast",
                modifier = Modifier.size(48.dp),
            )
            Text(text = forecastChance, style = MaterialTheme.typography.titleMedium)
            Text(text = conditionsText, style = MaterialTheme.typography.labelLarge)
        }
    }
}
