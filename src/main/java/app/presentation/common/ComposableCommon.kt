/*
 * Wraps a platform TextView in Compose so that a CharSequence keeps its span styling when shown in
 * a given color.
 */
package app.presentation.common

import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView

class ComposableCommon {

    /**
     * In StyledText, factory creates the TextView once. Update reapplies the text and the ARGB
     * color on recomposition.
     */
    companion object {
        /**
         * TextView to display styled text.
         */
        @Composable
        fun StyledText(
            text: CharSequence,
            color: Color,
            modifier: Modifier = Modifier
        ) = AndroidView(
            factory = { context -> TextView(context) },
            modifier = modifier,
            update = {
                it.text = text
                it.setTextColor(color.toArgb())
            }
        )
    }

}
