package com.braravio.smartweather.presentation.status

import I0.i_2
import S.M_2
import androidx.compose.runtime.Composable
import com.braravio.smartweather.R
import n0.A0_2

/**
 * Each lambda is stored in a val, so every use gets the same instance.
 */
object StatusComposables {
    val statusTextLambda: @Composable () -> Unit = {
        S.A0_2.b(
            text = i_2.a(R.string.status),
            color = A0_2.b.h()
        )
    }

    val backIconLambda: @Composable () -> Unit = {
        M_2.c(
            imageVector = P.a_2.a(O.a_2.a_3.a.a()),
            contentDescription = "backIcon",
            tint = A0_2.b.h()
        )
    }
}
