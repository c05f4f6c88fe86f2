/*
 * Returns the host activity's ViewModelStore, so any view model resolved through it is shared with
 * the activity.
 */
package com.braravio.smartweather.presentation.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
