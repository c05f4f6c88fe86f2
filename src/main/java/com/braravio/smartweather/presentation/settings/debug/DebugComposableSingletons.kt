/*
 * Holds fixed text-only composable lambdas for the debug settings screen as properties of a
 * singleton object, so each lambda instance is created once and reused across recompositions. The
 * lambdas with a RowScope receiver fit button content slots, and the plain ones fit label slots.
 */
package com.braravio.smartweather.presentation.settings.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object DebugComposableSingletons {
    val cellularInfoButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cellular Info Debug"
        )
    }
    val customTokenButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Custom Token"
        )
    }
    /**
     * The token and password labels each exist twice with identical text, so either copy renders
     * the same.
     */
    val tokenLabelLambda: @Composable () -> Unit = {
        Text(
            text = "token"
        )
    }
    val tokenLabelAltLambda: @Composable () -> Unit = {
        Text(
            text = "token"
        )
    }
    val setCustomTokenButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Set Custom Token"
        )
    }
    val clearCustomTokenButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Clear Custom Token"
        )
    }
    val refreshButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Refresh"
        )
    }
    /**
     * Takes no receiver, unlike the button lambdas, so it can go where a plain composable label is
     * expected.
     */
    val passwordLabelLambda: @Composable () -> Unit = {
        Text(
            text = "password"
        )
    }
    val passwordLabelAltLambda: @Composable () -> Unit = {
        Text(
            text = "password"
        )
    }
    val enterButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Enter"
        )
    }
}
