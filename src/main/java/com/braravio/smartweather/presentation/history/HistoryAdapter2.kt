/*
 * Shows a list of HistoryItem values in a RecyclerView, as grid-wide headers and clickable date
 * rows. getItemViewType maps each item's subclass to TYPE_HEADER or TYPE_ITEM, onCreateViewHolder
 * inflates the matching binding and holder for that type, and onBindViewHolder passes the item at
 * that position to the holder's bind. Date clicks reach the DateClickListener with the item's
 * date. setListener must be called before holders are created, because each DateViewHolder keeps
 * the listener it was given when it was built.
 */
package com.braravio.smartweather.presentation.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import binding.MedWidgetUpdateCallback
import app.binding.TypefacedLinearLayoutBinding

class HistoryAdapter2 : RecyclerView.Adapter<HistoryAdapter2.HistoryViewHolder>() {

    /**
     * Replaced as a whole by setItems and read by position in getItemViewType and
     * onBindViewHolder.
     */
    private var items: List<HistoryItem> = emptyList()
    private var listener: DateClickListener? = null

    /**
     * Only swaps the reference; this method sends no change notification to the RecyclerView.
     */
    fun setItems(items: List<HistoryItem>) {
        this.items = items
    }

    /**
     * Reaches only holders created after this call; existing DateViewHolders keep the listener
     * passed to their constructor.
     */
    fun setListener(listener: DateClickListener?) {
        this.listener = listener
    }

    abstract class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: HistoryItem)

        class HeaderViewHolder(private val binding: TypefacedLinearLayoutBinding) :
            HistoryViewHolder(binding.rootView) {

            override fun bind(item: HistoryItem) {
                // A safe cast, so an item of the other type gives null text instead of throwing a
                // ClassCastException.
                val headerItem = item as? HistoryItem.HeaderItem
                binding.titleView.text = headerItem?.text
            }
        }

        class DateViewHolder(
            private val binding: MedWidgetUpdateCallback,
            private val listener: DateClickListener?
        ) : HistoryViewHolder(binding.root) {

            override fun bind(item: HistoryItem) {
                val dateItem = item as? HistoryItem.DateItem
                // Uses the listener captured when this holder was built; if the item was not a
                // DateItem, the click reports 0L.
                binding.root.setOnClickListener {
                    listener?.onDateClick(dateItem?.date ?: 0L)
                }
                binding.titleView.text = dateItem?.text
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val binding =
                    TypefacedLinearLayoutBinding.inflate(
                        LayoutInflater.from(parent.context)
                    )
                // Headers span every column of the staggered grid
                val layoutParams = StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.isFullSpan = true
                binding.container.layoutParams = layoutParams
                HistoryViewHolder.HeaderViewHolder(binding)
            }

            TYPE_ITEM -> {
                // Inflated with parent but not attached, so RecyclerView adds the view itself and
                // the layout params match the parent.
                val binding = MedWidgetUpdateCallback.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HistoryViewHolder.DateViewHolder(binding, listener)
            }

            else -> {
                val binding = TypefacedLinearLayoutBinding.inflateWithParent(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HistoryViewHolder.HeaderViewHolder(binding)
            }
        }
    }


    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    // Define different view types
    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed HistoryItem, so a new subclass must get its own
        // branch here.
        return when (items[position]) {
            is HistoryItem.HeaderItem -> TYPE_HEADER
            is HistoryItem.DateItem -> TYPE_ITEM
        }
    }

    interface DateClickListener {
        /**
         * millis is the bound DateItem's date, or 0L when the bound item was not a DateItem.
         */
        fun onDateClick(millis: Long)
    }

    companion object {
        /**
         * Returned by getItemViewType and matched in onCreateViewHolder; the two values must stay
         * distinct.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
