/*
 * Builds a clickable list row as a padded, rounded Card holding an optional icon, a label and an
 * optional menu icon in nested Rows. The caller picks the label, the leading drawable and whether
 * the menu icon shows. Taps go to onClick through the Card.
 */
package app.presentation.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.braravio.smartweather.R
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Rounded list row with an optional leading icon, a text and an optional trailing icon.
 */
@Composable
fun RoundedListRow(
    text: String = "Test",
    @DrawableRes iconRes: Int? = null,
    showTrailingIcon: Boolean = false,
    onLongClick: () -> Unit = {},
    onClick: () -> Unit = {}
) {
    // The row is full width with a fixed 64 dp height. The padding added below sits inside that
    // height, leaving 48 dp for the card's content.
    val boxModifier = Modifier
        .fillMaxWidth()
        .height(64.dp)

    // Because the clip follows the padding, the corners round the inset area. Reversing the order
    // would round the outer 64 dp box instead.
    Card(
        onClick = onClick,
        // Padded, then clipped to a shape with rounded corners
        modifier = boxModifier.padding(8.dp).clip(RoundedCornerShape(8.dp))
    ) {
        // SpaceBetween only spreads several children. With the single inner Row as its only child,
        // the content stays at the start.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no icon, the label starts at the card edge, offset only by its own 6 dp
                // padding.
                if(iconRes != null) {
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }
                Text(
                    text = text,
                    modifier = Modifier.padding(6.dp),
                    textAlign = TextAlign.Start
                )

                // The menu icon sits right after the label inside the same inner Row, not at the
                // far end of the card, and is fixed at 24 dp.
                if(showTrailingIcon) {
                    Icon(
                        painterResource(R.drawable.ic_list_menu),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterVertically)
                            .size(24.dp)
                            .height(24.dp)
                    )
                }
            }
        }
    }
}
