package app.toolbar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

/**
 * Unset callbacks fall back to shared singletons, so item selection and back do nothing unless the
 * caller passes handlers.
 */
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
    // Sheet state and both flags are remembered per call site, so they survive recomposition but
    // reset when this AppBar leaves composition.
    val sheetState = rememberModalBottomSheetState()
    val sheetFlag = remember { mutableStateOf(false) }
    // Coroutines launched from this scope are cancelled when AppBar leaves composition.
    val scope = rememberCoroutineScope()

    Card(modifier = modifier.fillMaxWidth()) {
        AppBarContent(onBack, sheetFlag, title, menuItems, onItemSelected, subtitle, sheetState, menuFlag, scope)
    }
}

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

/**
 * Writing the flag recomposes every composable that read it.
 */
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
