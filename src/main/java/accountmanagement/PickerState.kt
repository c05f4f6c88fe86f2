/*
 * Holds the picker's selected string in Compose state, so anything reading text recomposes when it
 * changes.
 */
package accountmanagement

import androidx.compose.runtime.mutableStateOf

class PickerState {
    private val _selectedItem = mutableStateOf("")

    var text: String
        get() = _selectedItem.value
        set(value) {
            _selectedItem.value = value
        }
}
