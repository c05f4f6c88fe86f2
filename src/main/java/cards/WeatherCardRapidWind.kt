/*
 * Draws a weather card for wind readings. A small optional badge is pinned to the top-right
 * corner. Below it, one row holds an icon block with the main value, unit and optional extra on
 * the left, and two labelled value columns on the right. The caller supplies every string and
 * bitmap, and the only processing here is string concatenation and an optional rotation angle. The
 * angle is read from a Compose State during composition, so the card recomposes whenever that
 * state changes, and the main icon turns without the caller rebuilding the card.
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
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp

/**
 * When the caller omits icon, the default expression runs on that call and creates a new empty 80
 * by 80 ARGB_8888 bitmap.
 */
@Composable
fun WeatherCardRapidWind(
    modifier: Modifier = Modifier,
    icon: Bitmap = Bitmap.createBitmap(
        80,
        80,
        Bitmap.Config.ARGB_8888
    ),
    nearcastIcon: Bitmap? = null,
    backgroundIcon: Bitmap? = null,
    title: String = "",
    value: String = "",
    extra: String = "",
    unit: String = "",
    labelA: String = "",
    labelB: String = "",
    valueA: String = "",
    valueB: String = "",
    unitA: String = "",
    unitB: String = "",
    iconRotation: State<Float>? = null
) {
    Card(modifier = modifier) {
        // The Box stacks the badge row and the content row on top of each other, so the badge
        // overlays the content instead of pushing it down.
        Box {

            Row(
                modifier = Modifier.fillMaxWidth().padding(6.dp),
                horizontalArrangement = Arrangement.End
            ) {
                // A null nearcastIcon leaves this row empty, so nothing is drawn in the corner.
                nearcastIcon?.let {
                    Icon(
                        bitmap = it.asImageBitmap(),
                        contentDescription = "Nearcast Icon",
                        modifier = Modifier.size(12.dp),
                    )
                }
            }
            // SpaceBetween puts the icon and value group at the start and the A/B group at the
            // end, with any spare width between them.
            Row(
                modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {


                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The background icon, the rotated icon and the title are all centered in the
                    // same 62dp square and drawn in that order, so the title sits on top of both
                    // icons.
                    Box(
                        modifier = Modifier.size(62.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        backgroundIcon?.let {
                            Icon(
                                modifier = Modifier.size(62.dp),
                                bitmap = it.asImageBitmap(),
                                contentDescription = "Background Icon"
                            )
                        }
                        // The rotation is in degrees and turns the drawing about its center. A
                        // null iconRotation gives 0, so the icon stays upright.
                        Icon(
                            modifier = Modifier.size(62.dp).rotate(iconRotation?.value ?: 0f),
                            bitmap = icon.asImageBitmap(),
                            contentDescription = "Icon"
                        )
                        Text(
                            text = title,
                            style = MaterialTheme.typography.titleMedium
                        )

                    }

                    Spacer(modifier = Modifier.width(16.dp))

                    Row(
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // alignByBaseline is available inside the Row scope. It lines up value,
                        // unit and extra on a shared text baseline even though they use different
                        // typography sizes.
                        Text(
                            modifier = Modifier.alignByBaseline(),
                            text = value,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            modifier = Modifier.alignByBaseline(),
                            text = unit,
                            style = MaterialTheme.typography.titleMedium
                        )

                        // The 8dp spacer and the extra text are added only for a non-empty extra,
                        // so no trailing gap is left when it is blank.
                        if (extra.length > 0) {
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                modifier = Modifier.alignByBaseline(),
                                text = extra,
                                style = MaterialTheme.typography.bodyLarge
                            )

                        }
                    }
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = labelA,
                            style = MaterialTheme.typography.labelSmall,
                        )
                        // The single space is always added, so a value of "12" with unit "km/h"
                        // shows "12 km/h", and two empty strings still show " ".
                        Text(
                            text = valueA + " " + unitA,
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                    // A fixed 16dp gap separates the A and B columns, and each column centers its
                    // label over its value.
                    Spacer(modifier = Modifier.width(16.dp))
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = labelB,
                            style = MaterialTheme.typography.labelSmall,
                        )
                        // The B column uses the same concatenation as the A column, so empty value
                        // and unit strings again leave a lone space.
                        Text(
                            text = valueB + " " + unitB,
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                }
            }
        }
    }
}
