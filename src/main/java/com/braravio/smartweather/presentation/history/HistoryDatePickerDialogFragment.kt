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
     * only once. It is kept in the arguments, so a dialog recreated after rotation has it too.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    var dates: List<HistoryItem>
        get() = arguments?.getSerializable("dates") as? List<HistoryItem> ?: emptyList()
        set(value) { arguments = Bundle().apply { putSerializable("dates", ArrayList(value)) } }

    /**
     * The dialog listens to its own adapter and passes the picked date on to the outer listener,
     * or, in a dialog recreated after rotation, to the fragment that shows it.
     */
    @Override
    override fun onDateClick(date: Long) {
        dismiss()
        (listener ?: parentFragment as? HistoryAdapter2.DateClickListener)?.onDateClick(date)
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
