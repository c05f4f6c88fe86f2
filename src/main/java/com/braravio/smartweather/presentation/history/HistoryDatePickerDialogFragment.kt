package com.braravio.smartweather.presentation.history

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.DialogRecyclerBinding

class HistoryDatePickerDialogFragment : DialogFragment(), HistoryAdapter2.DateClickListener {

    /**
     * Must be set before the dialog is shown, because onCreateDialog copies it into the adapter
     * only once.
     */
    var dates: List<HistoryItem> = emptyList()

    /**
     * The dialog listens to its own adapter and passes the picked date on to the outer listener,
     * if one is set.
     */
    @Override
    override fun onDateClick(date: Long) {
        dismiss()
        listener?.onDateClick(date)
    }

    private var listener: HistoryAdapter2.DateClickListener? = null

    fun setListener(listener: HistoryAdapter2.DateClickListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogRecyclerBinding.inflate(layoutInflater)

        binding.recyclerList.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        val adapter = HistoryAdapter2()
        adapter.setItems(dates)
        adapter.setListener(this)
        binding.recyclerList.adapter = adapter

        return MaterialAlertDialogBuilder(requireContext()).setView(binding.root).create()
    }
}
