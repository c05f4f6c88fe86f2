/*
 * Lists location search results as single text rows, alternating light and dark backgrounds by row
 * position, and reports taps to a listener. updateItems diffs the shown list against the new one
 * with LocationDiffCallback, replaces the list and then dispatches the changes, so every row is
 * bound from the current list. The listener is looked up only when a row is tapped, so setListener
 * can be called at any time.
 */
package com.braravio.smartweather.presentation.locationlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.braravio.smartweather.R
import app.binding.OverlayTextBinding

class SearchResultsAdapter: RecyclerView.Adapter<SearchResultsAdapter.SearchResultViewHolder>() {

    private var items: List<LocationSearchResult> = emptyList()
    private var listener : SearchResultListener? = null


    /**
     * LocationResult rows show their name; ArbitraryLocationItem rows show a fixed prompt from
     * resources.
     */
    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val item = items[position]
        when(item) {
            is LocationSearchResult.LocationResult -> {
                holder.binding.text.text = item.name
            }
            is LocationSearchResult.ArbitraryLocationItem -> {
                holder.binding.text.setText(R.string.search_select_from_map)
            }
        }

        // Set again on every bind so a recycled row reports the item now at its position.
        holder.binding.root.setOnClickListener {
            onItemClick(item, it)
        }

        // Stripes follow the adapter position at bind time: positions 0 and 2 are light, 1 and 3
        // dark.
        if(position % 2 == 0) {
            holder.binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    holder.binding.root.context,
                    R.color.colorBackgroundLight
                )
            )
        } else {
            holder.binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    holder.binding.root.context,
                    R.color.colorBackgroundDark
                )
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchResultViewHolder {
        val itemBinding =
                OverlayTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchResultViewHolder(itemBinding)
    }

    fun setListener(listener: SearchResultListener) {
        this.listener = listener
    }

    fun updateItems(newItems: List<LocationSearchResult>) {
        // The diff needs the old list, so items is replaced only after it and before dispatch,
        // when the RecyclerView starts reading rows.
        val diffResult = DiffUtil.calculateDiff(LocationDiffCallback(items, newItems))
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * With no listener set, taps are ignored.
     */
    private fun onItemClick(item: LocationSearchResult, view: View) {
        listener?.onItemSelected(item)
    }

    inner class SearchResultViewHolder(val binding: OverlayTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface SearchResultListener {
        fun onItemSelected(searchResult: LocationSearchResult)
    }

}
