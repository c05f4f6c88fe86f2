/*
 * Draws an app bar inside a card, with an overflow menu and a bottom sheet driven by two
 * remembered Boolean states. AppBar creates menuFlag, sheetFlag, a sheet state and a coroutine
 * scope, and passes them into AppBarContent. AppBarContent hands them to small callable classes
 * that flip the flags on clicks. Every read and write of a flag goes through the public is/set
 * functions, which wrap the private helpers.
 */
package app.toolbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.presentation.common.ComposableSingletons
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBar(
    modifier: Modifier = Modifier,
    title: String = "",
    subtitle: String = "",
    menuItems: List<Pair<String, Int>> = emptyList(),
    onItemSelected: (Int) -> Unit = DismissIntLambda.Instance,
    onBack: () -> Unit = NoOpAction.Instance
) {
    // Each AppBar instance gets its own private isolated state.
    val menuFlag = remember { mutableStateOf(false) }
    // The sheet state is only passed on to ModalBottomSheet, and nothing here shows or hides it
    // directly, so whether the sheet is visible follows sheetFlag.
    val sheetState = rememberModalBottomSheetState()
    val sheetFlag = remember { mutableStateOf(false) }
    // This scope is bound to the composition, and the sheet toggles launch their flag flips on it.
    val scope = rememberCoroutineScope()

    Card(modifier = modifier.fillMaxWidth()) {
        AppBarContent(onBack, sheetFlag, title, menuItems, onItemSelected, subtitle, sheetState, menuFlag, scope)
    }
}

/**
 * The bar's row: back icon, title over subtitle (a tap opens the bottom sheet) and the overflow menu
 * listing menuItems.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AppBarContent(
    onBack: () -> Unit,
    sheetFlag: MutableState<Boolean>,
    title: String,
    menuItems: List<Pair<String, Int>>,
    onItemSelected: (Int) -> Unit,
    subtitle: String,
    sheetState: SheetState,
    menuFlag: MutableState<Boolean>,
    scope: CoroutineScope
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The back button forwards to onBack, which by default is a callable that does nothing.
        IconButton(onClick = InvokeCallback(onBack), content = ComposableSingletons.lambda2)
        // weight(1f) gives the title column the width left over beside the icon buttons, and
        // tapping it flips sheetFlag, so the first tap opens the sheet.
        Column(Modifier.weight(1f).clickable(onClick = ToggleSheetFlagLauncher(scope, sheetFlag))) {
            Text(title)
            Text(subtitle)
        }
        Box {
            IconButton(onClick = ToggleMenuFlagAction(menuFlag)) {
                Icon(Icons.Filled.MoreVert, null)
            }
            // The menu is expanded exactly while menuFlag is true, and a dismiss request flips the
            // flag, turning true into false.
            DropdownMenu(expanded = isMenuFlag(menuFlag), onDismissRequest = ToggleMenuFlagAction2(menuFlag)) {
                // A new DropdownMenuContent is built each time this block recomposes, holding the
                // same menuFlag so that item clicks can close the menu.
                DropdownMenuContent(menuItems, menuFlag, onItemSelected).drawMenuItems()
            }
        }
    }
    // The sheet is in the composition only while sheetFlag is true, and its dismiss request
    // launches the same toggle as the title tap, so true flips to false and the sheet is removed.
    if (isSheetFlag(sheetFlag)) {
        ModalBottomSheet(
            onDismissRequest = ToggleSheetFlagLauncher(scope, sheetFlag),
            sheetState = sheetState,
            content = AppBarComposables.sheetContent
        )
    }
}

/**
 * Assigning MutableState.value triggers recomposition of readers such as AppBarContent.
 */
private fun writeMenuFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun writeSheetFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readMenuFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun readSheetFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun setMenuFlag(
    state: MutableState<Boolean>,
    value: Boolean
) {
    writeMenuFlag(state, value)
}

fun setSheetFlag(
    state: MutableState<Boolean>,
    value: Boolean
) {
    writeSheetFlag(state, value)
}

fun isMenuFlag(state: MutableState<Boolean>): Boolean {
    return readMenuFlag(state)
}

fun isSheetFlag(state: MutableState<Boolean>): Boolean {
    return readSheetFlag(state)
}
