package app.toolbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * The bar's row: back button, title with the subtitle under it (a tap toggles the sheet), and a
 * drop-down of the menu items that reports the picked item's id. The sheet shows while its flag
 * is set.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBarContent(
    onBack: () -> Unit,
    sheetFlag: MutableState<Boolean>,
    title: String,
    menuItems: List<Pair<String, Int>>,
    onItemSelected: (Int) -> Unit,
    subtitle: String,
    sheetState: SheetState,
    menuFlag: MutableState<Boolean>,
    scope: CoroutineScope,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = InvokeCallback(onBack)) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
        }
        Column(modifier = Modifier.weight(1f).clickable(onClick = ToggleSheetFlagLauncher(scope, sheetFlag))) {
            Text(text = title, style = MaterialTheme.typography.titleLarge)
            if (subtitle.isNotEmpty()) {
                Text(text = subtitle, style = MaterialTheme.typography.labelLarge)
            }
        }
        Box {
            IconButton(onClick = ToggleMenuFlagAction(menuFlag)) {
                Icon(Icons.Filled.ArrowDropDown, contentDescription = "Menu")
            }
            DropdownMenu(expanded = isMenuFlag(menuFlag), onDismissRequest = ToggleMenuFlagAction2(menuFlag)) {
                DropdownMenuContent(menuItems, menuFlag, onItemSelected).drawMenuItems()
            }
        }
    }
    if (isSheetFlag(sheetFlag)) {
        ModalBottomSheet(
            onDismissRequest = ToggleSheetFlagLauncher(scope, sheetFlag),
            sheetState = sheetState,
            content = AppBarComposables.sheetContent,
        )
    }
}
