/*
 * Draws a Compose card with two rows, sunrise above sunset. The private DaylightRow builds each
 * row from a bitmap, a time string and a fixed label. The label becomes only the icon's content
 * description and is never shown as text.
 */
package cards

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp

/**
 * Sunrise and sunset: each icon with its time beside it, one row under the other.
 */
@Composable
fun ShowDaylight(
    modifier: Modifier = Modifier,
    sunriseImg: Bitmap,
    sunsetImg: Bitmap,
    daylight: String,
    nightlight: String,
) {
    Card(modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        ) {
            // daylight holds the sunrise time and nightlight the sunset time. Both strings are
            // shown exactly as they are passed in.
            DaylightRow(sunriseImg, daylight, "Sunrise")
            DaylightRow(sunsetImg, nightlight, "Sunset")
        }
    }
}

@Composable
private fun DaylightRow(image: Bitmap, time: String, description: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // By default Icon tints the bitmap with the current content colour, so the bitmap's own
        // colours are replaced. Image would keep them.
        Icon(
            bitmap = image.asImageBitmap(),
            contentDescription = description,
            modifier = Modifier.size(32.dp),
        )
        // The fixed 8 dp spacer sets the gap between the 32 dp icon and the time.
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = time, style = MaterialTheme.typography.titleMedium)
    }
}
