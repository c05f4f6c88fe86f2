/*
 * Holds reusable composable lambdas for the status screen's top bar: a white title read from
 * string resources and a white back-arrow icon. As vals they are built once and can be passed
 * wherever a slot lambda is expected.
 */
package com.braravio.smartweather.presentation.status

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.braravio.smartweather.R

object StatusComposables {
    val statusTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.status),
            color = Color.White
        )
    }

    val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "backIcon",
            tint = Color.White
        )
    }
}
