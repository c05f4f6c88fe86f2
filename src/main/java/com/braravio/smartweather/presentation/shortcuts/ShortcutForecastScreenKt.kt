/*
 * Lays out the forecast shortcut screen and builds the summary sentence. ShortcutForecastScreen
 * places a text card with that summary and a half-width current-conditions card inside a titled
 * ScreenFrame. The activity also calls forecastSummary for speech, so the spoken and shown wording
 * match.
 */
package com.braravio.smartweather.presentation.shortcuts

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cards.CurrentConditionsCard
import com.braravio.smartweather.R
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse
import app.presentation.common.ScreenFrame
import androidx.compose.ui.text.AnnotatedString
import theme.AppTheme

@Composable
fun ShortcutForecastScreen(forecast: ForecastResponse, image: Bitmap?) {
    val summary = forecastSummary(forecast)

    val modifier = Modifier.fillMaxWidth().padding(32.dp)
    val spacedBy = Arrangement.spacedBy(16.dp)
    ScreenFrame(
        title = stringResource(R.string.forecast),
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = spacedBy,
        ) {
            // The theme wraps only the two cards, not the frame or column around them.
            AppTheme {
                // Textual summary card
                Card {
                    Text(
                        text = summary,
                        modifier = Modifier.padding(8.dp),
                    )
                }

                CurrentConditionsCard.ShowCurrentConditions(
                    modifier = Modifier.fillMaxWidth(fraction = 0.5f),
                    temperature = "${forecast.currentConditions.airTemperature}°",
                    status = AnnotatedString(forecast.currentConditions.conditions),
                    image = image,
                    rainChance = "${forecast.forecast.daily.firstOrNull()?.precipProbability ?: "-"}%",
                    tempHigh = "${forecast.forecast.daily.firstOrNull()?.airTempHigh ?: "-"}°",
                    tempLow = "${forecast.forecast.daily.firstOrNull()?.airTempLow ?: "-"}°",
                )
            }
        }
    }
}

/**
 * Uses current conditions only; for example an air temperature of 21 with conditions Clear yields
 * "It is 21° and Clear."
 */
fun forecastSummary(forecast: ForecastResponse): String {
    return "It is ${forecast.currentConditions.airTemperature}° and ${forecast.currentConditions.conditions}."
}
