/*
 * Draws a wheel-style picker that loops over a list of strings, and a clickable row that shows a
 * label and a value. Picker fills a LazyColumn with Int.MAX_VALUE rows and maps each row to an
 * item by modulo. It starts near the middle of that range so the list can scroll both ways, and a
 * snapping fling keeps rows aligned. A coroutine watches the first visible row and writes the
 * middle item into the caller's PickerState. The measured row height sets both the column height
 * and the divider offsets, and withGradient fades the top and bottom edges.
 */
package accountmanagement

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Composable
fun Picker(
    items: List<String>,
    modifier: Modifier = Modifier,
    state: PickerState = rememberPickerState(),
    initialIndex: Int = 0,
    visibleItemsCount: Int = 3,
    textModifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    dividerColor: Color = LocalContentColor.current
) {
//    visibleItemsMiddle -> radius of visible items
//    visibleItemsCount = 3, visibleItemsMiddle = 1
//    visibleItemsCount = 5, visibleItemsMiddle = 2
    val visibleItemsMiddle = visibleItemsCount / 2

//    a list with a large number of items -> creates an illusion of infinite scrolling
    val listScrollCount = Integer.MAX_VALUE

//    get the middle of the list -> which we will treat as the first element
//    the start index is rounded down to a multiple of [items.size], then shifted so that
//    the item at [initialIndex] lands in the middle of the visible items
    val listScrollMiddle = listScrollCount / 2
    // Example with 5 items, 3 visible rows and initialIndex 2: 1073741823 minus its remainder mod
    // 5 (3) gives 1073741820, which maps to items[0]. Subtracting 1 and adding 2 gives 1073741821,
    // which maps to items[1] at the top, so items[2] sits in the middle. items must not be empty,
    // or the modulo divides by zero.
    val listStartIndex = listScrollMiddle - listScrollMiddle % items.size - visibleItemsMiddle + initialIndex

//    function for determining the current item
    fun getItem(index: Int) = items[index % items.size]

    // The start index is used only when this state is first created, so a later change to
    // initialIndex does not move the list.
    val listState = rememberLazyListState(listStartIndex)
    // Snapping stops a fling with a row flush at the top. That keeps firstVisibleItemIndex +
    // visibleItemsMiddle on the row between the dividers.
    val flingBehavior = rememberSnapFlingBehavior(listState)

//    remember the selected item
    LaunchedEffect( listState ) {
        // This emits on every index change during a scroll, not only when the list settles, so
        // state.text follows the wheel live. Equal consecutive strings are written once.
        snapshotFlow { listState.firstVisibleItemIndex }
            .map { index -> getItem(index + visibleItemsMiddle) }
            .distinctUntilChanged()
            .collect { item -> state.text = item }
    }

//    get height of every element in the list
    var pickerItemHeight by remember { mutableIntStateOf(0) }
    // Each row's onSizeChanged overwrites this value, so every row is treated as having the height
    // of the last one measured.
    val pickerItemHeightDp = pickerItemHeight.pixelsToDp()


//    setting a transparency gradient
    val gradient = remember {
        // This brush is applied as an alpha mask through DstIn, so only its alpha counts: rows are
        // fully visible at the centre and fade out toward both edges.
        Brush.verticalGradient(
            0.000f to Color.Transparent,
            0.5f to Color.Black,
            1.000f to Color.Transparent
        )
    }

    //UI of view
    Box( modifier = modifier ) {

        // The column height is the row height times visibleItemsCount; for example, 40 dp rows and
        // a count of 3 give 120 dp.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(pickerItemHeightDp * visibleItemsCount)
                .withGradient(gradient),
            state = listState,
            reverseLayout = false,
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = flingBehavior
        ) {
            items(listScrollCount) { index ->
//            get value for every item
                Text(
                    text = getItem(index),
                    modifier = Modifier
//                    get the height of every item in the list
                        .onSizeChanged { size ->
                            pickerItemHeight = size.height
                        }
                        .then(textModifier),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyle)
            }
        }

//    the middle element with a horizontal divider
        HorizontalDivider(
            modifier = Modifier
                .padding(vertical = visibleItemsMiddle * pickerItemHeightDp),
            color = dividerColor
        )

        // The dividers sit at the top of the parent Box and are pushed down by their top padding.
        // With 40 dp rows and a middle of 1, the two lines fall at 40 dp and 80 dp, bracketing the
        // selected row.
        HorizontalDivider(
            modifier = Modifier
                .padding(vertical = (visibleItemsMiddle + 1) * pickerItemHeightDp),
            color = dividerColor
        )
    }
}

@Composable
fun SettingRow(
    text: String,
    setting: String,
    container: Color = Color.Transparent,
    onClick: () -> Unit
) {
    // background, clickable and then padding means both the coloured area and the tap area include
    // the 16 dp padding. SpaceBetween pushes the label to the start and the value to the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(container)
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column {
            Text(text = text)
        }
        Column {
            Text(text = setting)
        }
    }
}

/**
 * The pixel count is divided by the current density; for example, 105 px at density 2.625 gives 40
 * dp.
 */
@Composable
private fun Int.pixelsToDp(): Dp = with(LocalDensity.current) { this@pixelsToDp.toDp() }

private fun Modifier.withGradient(gradient: Brush): Modifier {
    // Offscreen compositing renders the column into its own layer, so DstIn masks only the list's
    // pixels and not whatever lies behind it.
    return this
        .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .drawWithContent {
            drawContent()
            // This runs after drawContent, so DstIn keeps the already drawn text and scales its
            // alpha by the gradient's alpha.
            drawRect(gradient, blendMode = BlendMode.DstIn)
        }}

/**
 * The same PickerState is returned across recompositions, until the caller leaves the composition.
 */
@Composable
fun rememberPickerState() = remember { PickerState() }
