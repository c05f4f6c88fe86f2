/*
 * Renders one clickable advisory row: an info icon tinted with the advisory color beside the
 * title, the time range and source stacked below, and a chevron pinned to the right edge. The
 * color string is parsed again on every recomposition, and the whole row calls onClick when
 * tapped.
 */
package advisory

import android.graphics.Color
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.braravio.smartweather.R
import logging.Logger2

/**
 * A composable that displays an advisory list item. The list item will have a starting icon, a
 * title, a subtitle, and an end icon.
 */
@Composable
fun AdvisoryListItem(
    title: String = "Title",
    source: String = "NWS",
    time_range: String = "Until 3:99 pm",
    color: String = "red",
    onClick: () -> Unit = {}
) {
    // Color.parseColor throws on unknown names or malformed hex; the error goes to Logger2.e and a
    // white fallback color is used, so a bad color string never stops the item from
    // rendering.
    val parsedColor = try {
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known color name and returns an
        // ARGB Int that the Compose Color constructor wraps; for example, the default "red"
        // becomes 0xFFFF0000.
        androidx.compose.ui.graphics.Color(Color.parseColor(color))
    } catch (e: Exception) {
        Logger2.e(e)
        androidx.compose.ui.graphics.Color.White
    }

    // The clickable sits on the outer Row, so taps anywhere across the full width, chevron
    // included, call onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 16dp padding surrounds only the text column; the chevron gets its own end padding
        // below.
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The size is fixed at 24x24dp so the title lines up the same way for any
                // drawable, and only this icon takes the parsed advisory color.
                Icon(
                    painter = painterResource(id = R.drawable.info_fill0_wght400_grad0_opsz24),
                    contentDescription = "warning",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .height(24.dp)
                        .width(24.dp),
                    tint = parsedColor
                )
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // time_range is shown exactly as passed in, with 8dp above and below to separate it
            // from the title row and the source.
            Text(
                text = time_range,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 8.dp)
            )

            Text(
                text = source,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // weight(1f) takes all width left in the Row, pushing the chevron to the end; this only
        // works because the Row uses fillMaxWidth.
        Spacer(Modifier.weight(1f))

        // The chevron tint comes from a color resource, so it does not change with the advisory
        // color.
        Icon(
            painter = painterResource(id = R.drawable.chevron_right_24px),
            contentDescription = "select",
            modifier = Modifier.padding(end = 16.dp),
            tint = colorResource(id = R.color.advisory_chevron)
        )
    }

}
