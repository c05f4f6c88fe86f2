package app.presentation.common

import androidx.compose.runtime.Composable
import n0.A0_2
import S.M_2

/**
 * Held in an object so each lambda is created once and reused.
 */
internal object ComposableSingletons {
    // Empty composable content
    val lambda1: @Composable (() -> Unit) = @Composable {}

    // Back icon
    val lambda2: @Composable (() -> Unit) = @Composable {
        M_2.c(
            P.a_2.a(O.a_2.a_3.a.a()),
            "backIcon",
            tint = A0_2.b.h()
        )
    }
}
