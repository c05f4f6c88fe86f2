/*
 * Draws a weather summary card from plain parameters, keeping no state of its own. The left side
 * shows a large bitmap followed by title, subtitle and optional detail text. The right side shows
 * two label-over-value columns. An optional small icon is layered into the top end corner. Empty
 * strings still render as blank texts, except for the detail text, which is omitted.
 */
package cards

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
 * When the caller omits image, a blank 80 by 80 ARGB_8888 bitmap is allocated on every call, and
 * each recomposition repeats this.
 */
@Composable
fun drawWeatherCard(
    modifier          : Modifier = Modifier,
    image       : Bitmap    = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888),
    icon        : Bitmap?   = null,
    title       : String    = "",
    detail      : String    = "",
    subtitle    : String    = "",
    label       : String    = "",
    secondLabel : String    = "",
    value       : String    = "",
    secondValue : String    = "",
    unit        : String    = "",
    secondUnit  : String    = "",
) {
    Card(modifier = modifier) {
        // The Box stacks its children in the order written, so the main content Row below is drawn
        // over the corner icon row, and both share the card's bounds.
        Box {
            // Optional icon pinned to the top end corner of the card
            Row(
                modifier = Modifier.fillMaxWidth().padding(6.dp),
                horizontalArrangement = Arrangement.End
            ) {
                // A null icon leaves the corner row empty, and it still takes up width.
                if (icon != null) {
                    Icon(
                        bitmap = icon.asImageBitmap(),
                        contentDescription = "Nearcast Icon",
                        modifier = Modifier.size(12.dp)
                    )
                }
            }

            // SpaceBetween pushes the image-and-title group to the start edge and the two value
            // columns to the end edge, leaving any spare width between them.
            Row(
                modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        bitmap = image.asImageBitmap(),
                        contentDescription = "Icon",
                        modifier = Modifier
                            .size(48.dp)
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Row(
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // alignByBaseline puts the title, subtitle and detail on one text baseline
                        // despite their different type sizes. Spacers have no baseline, so they
                        // fall back to the Row's vertical centring.
                        Text(
                            text = title,
                            modifier = Modifier.alignByBaseline(),
                            style = MaterialTheme.typography.displayMedium
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = subtitle,
                            modifier = Modifier.alignByBaseline(),
                            style = MaterialTheme.typography.displaySmall
                        )
                        // The 8 dp gap is added only together with a non-empty detail, so a
                        // missing detail leaves no trailing space.
                        if (detail.isNotEmpty()) {
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = detail,
                                modifier = Modifier.alignByBaseline(),
                                style = MaterialTheme.typography.displayMedium
                            )
                        }
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(text = label, style = MaterialTheme.typography.labelLarge)
                        // Value and unit are joined with one space, so value "21" and unit "°C"
                        // give "21 °C". An empty unit leaves a trailing space.
                        Text(text = "$value $unit", style = MaterialTheme.typography.displaySmall)
                    }
                    Spacer(Modifier.width(16.dp))
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = secondLabel,
                            style = MaterialTheme.typography.labelLarge
                        )
                        // The second reading is built the same way as the first, so two empty
                        // strings render as a single space.
                        Text(
                            text = "$secondValue $secondUnit",
                            style = MaterialTheme.typography.displaySmall
                        )
                    }
                }
            }
        }
    }
}
