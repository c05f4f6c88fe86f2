package app.presentation.common

import A.b_2
import F.g_2
import I0.f_2
import S.A0_2
import S.M_2
import S.q_2
import X0.j_2
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.c_2
import app.graphics.e_2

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
    // Full width and a fixed 64dp height; the 8dp padding is added only where this is passed on.
    val boxModifier = Modifier
        .fillMaxWidth()
        .height(64.dp)

    q_2.a(
        onClick = onClick,
        // Padded, then clipped to a shape with rounded corners
        modifier = e_2.a(
            boxModifier.padding(8.dp),
            g_2.c(8.dp)
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f),
            horizontalArrangement = b_2.a.d(),
            verticalAlignment = c_2.a.l()
        ) {
            Row(
                horizontalArrangement = b_2.a.f(),
                verticalAlignment = c_2.a.l()
            ) {
                // Skipped entirely when no resource is given; a null content description marks the
                // icon as decorative.
                if(iconRes != null) {
                    M_2.b(
                        painter = f_2.c(iconRes),
                        contentDescription = null,
                        modifier = Modifier.align(c_2.a.i())
                    )
                }
                // The 6dp padding keeps the text apart from the icons on either side.
                A0_2.b(
                    text = text,
                    modifier = Modifier.padding(6.dp),
                    textAlign = j_2.b.f()
                )

                // Fixed drawable, drawn 24dp square after the text within the same inner row.
                if(showTrailingIcon) {
                    M_2.b(
                        f_2.c(R.drawable.ic_list_menu),
                        contentDescription = null,
                        modifier = Modifier.align(c_2.a.i())
                            .size(24.dp)
                            .height(24.dp)
                    )
                }
            }
        }
    }
}
