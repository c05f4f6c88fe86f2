/*
 * Shows a two-column grid of map-style tiles, one for each MapType, each with an image and a
 * caption under it. MapStyleSelector keeps its own remembered copy of the chosen type and draws a
 * white border around the matching tile. When a tile is tapped, it updates that copy first and
 * then reports the new type through onMapTypeSelected. MapStyleOption draws a single tile and does
 * not use MapType.
 */
package app.map

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braravio.smartweather.R

/**
 * Draws one tappable tile. Selection changes only the border colour, and the whole column, image
 * and caption together, takes the click.
 */
@Composable
fun MapStyleOption(
    selected: Boolean = false,
    @DrawableRes iconRes: Int,
    label: String,
    onClick: () -> Unit = {},
) {
    // Padding comes before clickable, so the 8 dp margin lies outside the touch area. indication =
    // null removes the ripple, and the interaction source is remembered so it stays the same
    // across recompositions.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = onClick,
                ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The same shape clips the image and draws its outline, so the border follows the rounded
        // corners.
        val shape = RoundedCornerShape(6.dp)
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .border(
                        2.dp,
                        if (selected) {
                            Color.White
                        } else {
                            // Unselected tiles still get a 2 dp border, only transparent, so a
                            // tile keeps its size when the selection moves to or from it.
                            Color.Transparent
                        },
                        shape,
                    ),
        )
        // The caption is drawn in white whether or not the tile is selected.
        Text(
            text = label,
            modifier = Modifier.padding(top = 4.dp),
            color = Color.White,
        )
    }
}

/**
 * Keeps the highlighted choice in local state and tells the caller about each tap.
 */
@Composable
fun MapStyleSelector(
    selectedMapType: MapType,
    onMapTypeSelected: (MapType) -> Unit,
) {
    // remember has no key, so selectedMapType is read only on first composition. Passing a
    // different value later does not move the highlight; only taps do.
    var selectedType by remember { mutableStateOf(selectedMapType) }

    // Three items in two fixed columns make two rows: NORMAL and SATELLITE side by side, then
    // HYBRID alone in the first column of the second row.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxWidth(),
    ) {
        item {
            MapStyleOption(
                selected = selectedType == MapType.NORMAL,
                iconRes = R.drawable.default_small,
                label = stringResource(R.string.map_type_default),
            ) {
                // Local state is set first, so the highlight moves right away and the callback
                // receives the newly chosen value.
                selectedType = MapType.NORMAL
                onMapTypeSelected(selectedType)
            }
        }
        item {
            MapStyleOption(
                selected = selectedType == MapType.SATELLITE,
                iconRes = R.drawable.satellite_small,
                label = stringResource(R.string.map_type_satellite),
            ) {
                selectedType = MapType.SATELLITE
                onMapTypeSelected(selectedType)
            }
        }
        item {
            MapStyleOption(
                selected = selectedType == MapType.HYBRID,
                iconRes = R.drawable.hybrid_small,
                label = stringResource(R.string.map_type_hybrid),
            ) {
                selectedType = MapType.HYBRID
                onMapTypeSelected(selectedType)
            }
        }
    }
}
