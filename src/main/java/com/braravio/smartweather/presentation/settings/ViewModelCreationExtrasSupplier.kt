/*
 * Supplies CreationExtras for view-model creation. It uses the given producer when one exists;
 * otherwise it falls back to the host activity's default extras.
 */
package com.braravio.smartweather.presentation.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
