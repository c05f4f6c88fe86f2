/*
 * Builds a two-column weather dashboard in Compose from the DashboardItem values the caller passes
 * in, with an app bar above it. Each render loads the card icons from drawable resources, falling
 * back to a transparent 80x80 bitmap when a load yields null. Raw strings are turned into display
 * text: pressure trend and condition codes become localized strings, and header numbers are parsed
 * to ints. The only state kept here is the animated wind angle. Station selection and exit are
 * forwarded to the app bar through the two callbacks, unchanged.
 */
package com.braravio.smartweather.presentation.dashboard

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cards.ForecastCard
import cards.HeaderCard
import cards.ShowDaylight
import cards.WeatherCardRapidWind
import cards.drawWeatherCard
import com.braravio.smartweather.R
import app.toolbar.AppBar
import app.weather.ConditionStrings
import app.weather.LocationUtils
import app.weather.WeatherIcons

/**
 * Holds no data of its own: everything shown comes from the arguments, so the caller must supply
 * new DashboardItem values to change the screen. The stations list becomes the app bar menu, and
 * the Int the bar reports on selection is passed straight to onItemClick.
 */
@Composable
fun DashboardScreen(
    title: DashboardItem.Title,
    battery: DashboardItem.Battery,
    header: DashboardItem.Header,
    forecast: DashboardItem.Forecast,
    sunriseSunset: DashboardItem.SunriseSunset,
    windCard: DashboardItem.WindCard,
    pressureCard: DashboardItem.PressureCard,
    lightningCard: DashboardItem.LightningCard,
    rainCard: DashboardItem.RainCard,
    uvCard: DashboardItem.UvCard,
    stations: List<Pair<String, Int>>,
    onItemClick: (Int) -> Unit,
    onExitClick: () -> Unit
) {
    // The context is used only to resolve drawables into bitmaps, and it changes with the
    // composition's host.
    val context = LocalContext.current
    // A new ARGB_8888 bitmap starts fully transparent, so any icon that fails to load simply shows
    // nothing instead of leaving a null Bitmap for the cards.
    val blank = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)

    // Each fixed icon falls back to blank here, so these values are non-null Bitmaps from this
    // point on.
    val sunriseImg = LocationUtils.getBitmapFromResource(context, R.drawable.ic_sunrise) ?: blank
    val sunsetImg = LocationUtils.getBitmapFromResource(context, R.drawable.ic_sunset) ?: blank
    val lengthOfDayImg = LocationUtils.getBitmapFromResource(context, R.drawable.ic_day_length) ?: blank
    val nearcastImg = LocationUtils.getBitmapFromResource(context, R.drawable.ic_wiper_blade) ?: blank
    val pressureImg = LocationUtils.getBitmapFromResource(context, R.drawable.ic_barometer) ?: blank
    // Loaded, but the result is not used
    LocationUtils.getBitmapFromResource(context, R.drawable.ic_wind_mph)
    val windDirImg = LocationUtils.getBitmapFromResource(context, R.drawable.ic_arrow_red) ?: blank
    val windImg = LocationUtils.getBitmapFromResource(context, R.drawable.ic_wind) ?: blank
    val lightningImg = LocationUtils.getBitmapFromResource(context, R.drawable.ic_lightning) ?: blank
    val uvImg = LocationUtils.getBitmapFromResource(context, R.drawable.ic_uv2) ?: blank

    // The header and forecast icons depend on item data and stay nullable here; the blank fallback
    // is applied where they are passed to their cards.
    val headerImg = LocationUtils.getBitmapFromResource(context, WeatherIcons.getIconResource(header.icon))
    val forecastImg = LocationUtils.getBitmapFromResource(context, WeatherIcons.getIconResource(forecast.icon))

    // Derive pressure trend label
    val trendText = when (pressureCard.trend) {
        "rising" -> stringResource(R.string.text_rising)
        "falling" -> stringResource(R.string.text_falling)
        "steady" -> stringResource(R.string.text_steady)
        else -> ""
    }

    // Derive conditions text from the raw conditions string; -1000 means there is no string for it
    val conditionsText = run {
        // A condition string with no matching resource gives -1000. That value is checked before
        // stringResource is called, so a missing id never reaches the resource lookup and the
        // forecast card just gets empty text.
        val resId = ConditionStrings.getConditionStringId(forecast.conditions)
        if (resId != -1000) stringResource(resId) else ""
    }

    // Animate the rapid wind direction
    val animatedWindDir = animateFloatAsState(
        targetValue = if (windCard.hasRapid) windCard.rapidDirection else windCard.directionDegrees,
        animationSpec = tween(500, easing = LinearEasing)
    )

    // systemBarsPadding keeps the content clear of the status and navigation bars, and the 16 dp
    // padding is added inside that inset.
    Column(Modifier.systemBarsPadding().padding(16.dp)) {
        // Title bar
        AppBar(
            title = title.title,
            subtitle = battery.battery,
            menuItems = stations,
            onItemSelected = onItemClick,
            onBack = onExitClick
        )

        // The row gets the height left under the app bar. The left column takes half of the row's
        // width and the right column fills the rest.
        Row(
            Modifier.fillMaxSize().padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Left half: header, forecast and daylight
            Column(
                Modifier.fillMaxWidth(0.5f).fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Header card (temp, status, hi/lo, dewpoint)
                HeaderCard(
                    modifier = Modifier.fillMaxHeight(0.75f),
                    bitmap = headerImg ?: blank,
                    title = header.conditions,
                    temperature = header.temperature.toIntOrNull() ?: 0,
                    feelsLike = header.feelsLike.toIntOrNull() ?: 0,
                    low = header.temperatureLow.toIntOrNull() ?: 0,
                    high = header.temperatureHigh.toIntOrNull() ?: 0,
                    colorStops = header.colorStops,
                    dewPoint = header.dewPoint.toIntOrNull() ?: 0,
                    humidity = header.humidity.toIntOrNull() ?: 0
                )

                // The forecast card takes half of this row's width, and ShowDaylight fills the
                // remainder. Both stretch to the height left under the header card, which takes
                // 0.75 of the column's height.
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Forecast Card
                    ForecastCard(
                        modifier = Modifier.fillMaxWidth(0.5f).fillMaxHeight(),
                        icon = forecastImg ?: blank,
                        forecastChance = forecast.chanceOfRain,
                        conditionsText = conditionsText
                    )

                    // Rise/Set and Daylight times
                    ShowDaylight(
                        modifier = Modifier.fillMaxHeight(),
                        sunriseImg = sunriseImg,
                        sunsetImg = sunsetImg,
                        daylight = sunriseSunset.sunrise,
                        nightlight = sunriseSunset.sunset
                    )
                }
            }

            // Right side: weather cards sharing the height equally
            Column(
                Modifier.fillMaxWidth().fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Pressure
                val mainTitle = stringResource(R.string.text_pressure).lowercase()
                // Kotlin's lowercase() uses the invariant root locale, so these labels lowercase
                // the same way on every device language.
                val currentValue = stringResource(R.string.text_current).lowercase()
                // Rotate the pressure image to show the trend
                var pressTrendImage = pressureImg
                // Trend matching is exact and case-sensitive. Any other value, such as "Rising" or
                // "", leaves the barometer unrotated and also gives an empty trendText.
                if (pressureCard.trend == "falling") {
                    // In Android's y-down coordinates a positive angle turns clockwise, so falling
                    // tilts the icon 45 degrees one way and rising tilts it 45 degrees the other
                    // way. The rotated bitmap's bounds grow: the 80x80 blank, for example, becomes
                    // about 113 pixels square.
                    val matrix = Matrix().apply { postRotate(45f) }
                    pressTrendImage = Bitmap.createBitmap(pressureImg, 0, 0, pressureImg.width, pressureImg.height, matrix, true)
                } else if (pressureCard.trend == "rising") {
                    val matrix = Matrix().apply { postRotate(-45f) }
                    pressTrendImage = Bitmap.createBitmap(pressureImg, 0, 0, pressureImg.width, pressureImg.height, matrix, true)
                }
                // Pressure is the only card that passes units twice, as the subtitle under the
                // title value and as the unit for the first value.
                drawWeatherCard(
                    modifier = Modifier.weight(1f),
                    image = pressTrendImage,
                    title = pressureCard.pressure,
                    subtitle = pressureCard.units,
                    label = mainTitle,
                    secondLabel = currentValue,
                    value = pressureCard.stationPressure,
                    secondValue = trendText,
                    unit = pressureCard.units
                )

                // Rain
                val rainTitle = stringResource(R.string.text_rain)
                // Every card in this column uses weight(1f), so the five cards split the column's
                // height equally after four 16 dp gaps. A 600 dp column, for example, gives (600 -
                // 64) / 5 = 107.2 dp per card.
                val rainNearcast = stringResource(R.string.text_rain_nearcast)
                // The wiper icon is passed only while rainCard.nearcast is true; otherwise the
                // card gets null for it.
                drawWeatherCard(
                    modifier = Modifier.weight(1f),
                    image = lengthOfDayImg,
                    icon = if (rainCard.nearcast) nearcastImg else null,
                    title = rainCard.rain,
                    subtitle = rainCard.units,
                    label = rainTitle,
                    secondLabel = rainNearcast,
                    value = rainCard.rainToday,
                    secondValue = rainCard.rainYesterday,
                    unit = rainCard.units,
                    secondUnit = rainCard.units
                )

                // UV
                drawWeatherCard(
                    modifier = Modifier.weight(1f),
                    image = uvImg,
                    title = uvCard.uv,
                    subtitle = uvCard.units,
                    label = stringResource(R.string.text_uv),
                    secondLabel = stringResource(R.string.text_uv_max),
                    value = uvCard.brightness,
                    secondValue = uvCard.solarRadiation,
                    unit = "lux",
                    secondUnit = "W/m2"
                )

                // Wind (rapid wind visualization)
                val windMatrix = Matrix()
                if (windCard.hasRapid) windMatrix.postRotate(windCard.rapidDirection) else windMatrix.postRotate(windCard.directionDegrees)
                val rotatedWindImg = Bitmap.createBitmap(windImg, 0, 0, windImg.width, windImg.height, windMatrix, true)

                // The arrow's on-screen direction comes from animatedWindDir. That value eases to
                // each new wind direction over 500 ms at a constant rate rather than jumping.
                WeatherCardRapidWind(
                    modifier = Modifier.weight(1f),
                    icon = windImg,
                    backgroundIcon = windDirImg,
                    valueA = windCard.gusting,
                    value = windCard.average,
                    extra = windCard.direction,
                    unit = windCard.units,
                    labelA = stringResource(R.string.text_gusting),
                    iconRotation = animatedWindDir
                )

                // Lightning
                drawWeatherCard(
                    modifier = Modifier.weight(1f),
                    image = lightningImg,
                    title = lightningCard.distance,
                    label = stringResource(R.string.text_lightning),
                    secondLabel = stringResource(R.string.text_previous_3hrs),
                    value = lightningCard.lastDetected,
                    secondValue = lightningCard.last3Hrs
                )
            }
        }
    }
}
