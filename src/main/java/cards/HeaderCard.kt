/*
 * Renders a weather summary card with a condition image and title beside the current temperature,
 * a feels-like line, a temperature bar, and dew point and humidity readings. HeaderCard lays out
 * the card and passes temperature, low, high and colorStops to TemperatureProgressBar.
 * TemperatureProgressBar builds a gradient track from the stops and places a ring thumb at the
 * progress value that inverseLerp derives from those three numbers. colorStops holds stop
 * positions and packed color ints, matched by index. No state is kept, so every recomposition
 * recomputes from the parameters.
 */
package cards

import android.graphics.Bitmap
import android.util.Log

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp

import com.braravio.smartweather.R

import gradient.inverseLerp

/**
 * The defaults let the card render with no data: a blank 80 by 80 bitmap, placeholder numbers, and
 * an empty colorStops pair, which gives a transparent bar track.
 */
@Composable
fun HeaderCard(
    modifier: Modifier = Modifier,
    bitmap: Bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888),
    title: String = "---",
    temperature: Int = 83,
    feelsLike: Int = 93,
    low: Int = 80,
    high: Int = 90,
    colorStops: Pair<List<Float>, List<Int>> = Pair(emptyList(), emptyList()),
    dewPoint: Int = 70,
    humidity: Int = 50,
) {
    Card(modifier = modifier) {
        Column(
            modifier = Modifier.padding(8.dp).fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = "WeatherCondition",
                        modifier = Modifier.size(96.dp),
                    )
                    Text(
                        text = title,
                        style = MaterialTheme.typography.displaySmall,
                    )
                }
                Text(
                    text = "$temperature°",
                    style = MaterialTheme.typography.displayLarge,
                )
            }

            Row {
                Text(
                    text = stringResource(R.string.feels_like) + " $feelsLike°",
                    style = MaterialTheme.typography.displaySmall,
                )
            }

            // colorStops is passed through unchanged, so the bar's gradient depends only on what
            // the caller supplies here.
            TemperatureProgressBar(temperature, low, high, colorStops)

            // The row takes 40% of the card width, and SpaceBetween pushes the dew point and
            // humidity columns to the two ends of that width.
            Row(
                modifier = Modifier.fillMaxWidth(0.4f),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = stringResource(R.string.dew_point),
                        style = MaterialTheme.typography.labelLarge,
                    )
                    Text(
                        text = "$dewPoint°",
                        style = MaterialTheme.typography.displaySmall,
                    )
                }
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = stringResource(R.string.humidity),
                        style = MaterialTheme.typography.labelLarge,
                    )
                    Text(
                        text = "$humidity%",
                        style = MaterialTheme.typography.displaySmall,
                    )
                }
            }
        }
    }
}

/**
 * Draws the low label, a gradient track with a ring thumb, and the high label, in one row.
 */
@Composable
fun TemperatureProgressBar(
    temperature: Int,
    low: Int,
    high: Int,
    colorStops: Pair<List<Float>, List<Int>>,
) {
    Log.d("HeaderCard", "colorStops: $colorStops")
    Log.d("HeaderCard", "colorStops.first: ${colorStops.first}")
    Log.d("HeaderCard", "colorStops.second: ${colorStops.second}")
    // zip stops at the shorter list, so 3 positions with 2 colors yield 2 stops and the extra
    // position is dropped. Each int is read as a packed ARGB color.
    val colorStopPairs =
        colorStops.first
            .zip(
                colorStops.second.map {
                    Color(it)
                },
            )
    val progress = inverseLerp(temperature.toFloat(), low.toFloat(), high.toFloat())
    Log.d("HeaderCard", "colorStopPairs: $colorStopPairs")
    val brush =
        if (colorStopPairs.size < 2) {
            Brush.horizontalGradient(listOf(Color.Transparent, Color.Transparent))
        } else {
            Brush.horizontalGradient(*colorStopPairs.toTypedArray())
        }
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "↓ $low°",
            style = MaterialTheme.typography.displaySmall,
        )
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth(0.6f).height(24.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // constraints.maxWidth is in pixels. For example, a 600px track with progress 0.5 puts
            // the thumb center at 300px.
            val thumbPositionPx = (constraints.maxWidth * progress).toInt()
            val density = LocalDensity.current
            // thumbSize is a plain number used as dp. It sets the thumb diameter and derives the
            // track height, the corner radius and the border width from it.
            val thumbSize = 24
            // Center the thumb on the progress position while keeping it inside the track.
            val thumbOffset =
                (with(density) { thumbPositionPx.toDp() } - thumbSize.dp / 2)
                    .coerceIn(0.dp, maxWidth - thumbSize.dp)
            // The track is half the thumb height, and its corner radius equals that height, so its
            // ends are fully rounded. CenterStart centers it vertically in the 24dp box, behind
            // the thumb.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height((thumbSize / 2).dp)
                        .clip(RoundedCornerShape(thumbSize.dp / 2))
                        .background(brush),
            )
            // The thumb is declared after the track, so it draws on top of it. With density 2 and
            // a 600px track (300dp), progress 0.5 gives 150dp minus 12 = 138dp. Progress 0 gives
            // -12dp, which is clamped to 0. Progress 1 gives 288dp, which is clamped to 276dp.
            // Only the 6dp white ring is drawn, so the gradient shows through the center.
            Box(
                modifier =
                    Modifier
                        .size(thumbSize.dp)
                        .offset(x = thumbOffset)
                        .border(BorderStroke((thumbSize / 4).dp, Color.White), CircleShape),
            )
        }
        Text(
            text = "$high° ↑",
            style = MaterialTheme.typography.displaySmall,
        )
    }
}
