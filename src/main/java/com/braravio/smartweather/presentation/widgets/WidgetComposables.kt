/*
 * Holds fixed composable lambdas for the location-picker UI: a header and a details text, both
 * drawn in white, and two button labels. The button labels are typed with a RowScope receiver, so
 * they can be passed directly as button content. Each lambda reads its text from string resources
 * only when it is composed, so the text follows the current locale.
 */
package com.braravio.smartweather.presentation.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.braravio.smartweather.R

internal object WidgetComposables {

    internal val headerLambda: @Composable () -> Unit = {
        androidx.compose.material3.Text(
            text = stringResource(id = R.string.select_location_header),
            color = Color.White
        )
    }

    internal val firstButtonLambda: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(id = R.string.current)
        )
    }

    internal val thirdButtonLambda: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(id = R.string.select_location)
        )
    }

    internal val fourthTextLambda: @Composable () -> Unit = {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(id = R.string.select_location_details),
            color = Color.White
        )
    }
}
