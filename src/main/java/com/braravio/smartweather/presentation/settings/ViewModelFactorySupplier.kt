/*
 * Returns the host activity's default ViewModelProvider.Factory, so view models are built as the
 * activity builds them. It throws if the fragment is detached.
 */
package com.braravio.smartweather.presentation.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactorySupplier(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
