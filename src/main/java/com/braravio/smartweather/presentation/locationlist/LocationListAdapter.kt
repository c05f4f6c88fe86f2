/*
 * Shows a list of locations, mixed with placeholder rows for empty and loading states, in a
 * RecyclerView with alternating light and dark backgrounds. updateItems is the one path for
 * changing the list: it stripes the Location entries, diffs the current list against the new one,
 * swaps the list and dispatches the changes. removeItem goes through it too. getItemViewType turns
 * each item into an integer, onCreateViewHolder picks a holder class from that integer, and
 * onBindViewHolder hands the item to that holder's bind, which wires row clicks to the listener.
 */
package com.braravio.smartweather.presentation.locationlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.braravio.smartweather.R
import app.binding.ForecastItemBinding
import app.binding.HeaderTextBinding
import app.binding.ItemHeaderBinding
import logging.Logger2
import util.LocationListUtil
import app.weather.WeatherIcons

/**
 * The constructor list is used as given, without striping; background colors are assigned only by
 * updateItems, called directly or through removeItem.
 */
class LocationListAdapter(items: List<LocationItem>) :
    RecyclerView.Adapter<LocationListAdapter.SectionViewHolder>() {
    /**
     * Read only when a LocationViewHolder is created, so it must be set before rows are created;
     * holders built earlier keep the listener they were given, possibly null.
     */
    private var listener: SectionClickListener? = null
    /**
     * Replaced only inside updateItems, which keeps it in step with the change notifications sent
     * to the RecyclerView.
     */
    var items: List<LocationItem> = items
        private set

    /**
     * Removes by adapter position from a copy, so the current list stays untouched until
     * updateItems diffs the two. An index outside 0 until size makes removeAt throw. Because
     * striping is redone, removing A from [A, B, C] makes B light and C dark.
     */
    fun removeItem(position: Int) {
        val newItems = mutableListOf<LocationItem>()
        newItems.addAll(items)
        newItems.removeAt(position)
        updateItems(newItems)
    }

    fun setListener(listener: SectionClickListener) {
        this.listener = listener
    }

    fun updateItems(newItems: List<LocationItem>) {

        // Stripes are set on the new items before diffing. Only Location entries are counted, so
        // Empty and Loading rows do not break the alternation. For example, [Loading, A, B] gives
        // A light and B dark.
        applyStripedBackground(newItems)

        // The diff must be taken while items still holds the old list. items must be replaced
        // before dispatching, because the notifications make the RecyclerView read getItemCount
        // and bind rows from the current list.
        val diffResult = DiffUtil.calculateDiff(LocationListUtil(items, newItems))
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Writes a color resource id into each Location in place. The index counts Location entries
     * only, so the first, third and later even-indexed ones get colorBackgroundLight and the rest
     * colorBackgroundDark.
     */
    fun applyStripedBackground(items: List<LocationItem>) {
        items.filterIsInstance<LocationItem.Location>().forEachIndexed { index, location ->
            if (index % 2 == 0) {
                Logger2.log("Using light background")
                location.backgroundColor = R.color.colorBackgroundLight
            } else {
                Logger2.log("Using dark background")
                location.backgroundColor = R.color.colorBackgroundDark
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Location rows map to 3 when usingUserLocation is set, else to 1 when isArbitrary is set,
     * else to 0. The user-location check comes first, so a row with both flags gets 3. Empty and
     * Loading rows share 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when(val item = items[position]) {
            is LocationItem.Location -> {
                when {
                    item.usingUserLocation -> {
                        3
                    }
                    item.isArbitrary -> {
                        1
                    }
                    else -> {
                        0 // Default item view type
                    }
                }
            }
            is LocationItem.EmptyItem -> 2
            is LocationItem.LoadingItem -> 2
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SectionViewHolder {
        // Types 0, 1 and 3 all produce a LocationViewHolder with the same layout, and type 2
        // produces the header holder used for Empty and Loading rows.
        when(viewType) {
            2 -> {
                val itemBinding =
                    ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return SectionViewHolder.HeaderViewHolder(itemBinding)
            }
            1, 3 -> {
                val itemBinding =
                    ForecastItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return SectionViewHolder.LocationViewHolder(itemBinding, this, listener)
            }
            4 -> {
                val itemBinding =
                    HeaderTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return SectionViewHolder.BlankViewHolder(itemBinding)
            }
            else -> {
                val itemBinding =
                    ForecastItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return SectionViewHolder.LocationViewHolder(itemBinding, this, listener)
            }
        }
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        // Each holder class decides how to read the item it is given.
        val section = items.get(position)
        holder.bind(section)
    }

    /**
     * Receives the LocationItem from the clicked row's most recent bind.
     */
    interface SectionClickListener {
        fun onSectionClick(locationSection: LocationItem)
    }

    /**
     * Sealed, so the holder kinds declared below are the only ones onCreateViewHolder can return.
     */
    sealed class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(locationSection: LocationItem)

        class HeaderViewHolder(private val binding: ItemHeaderBinding) :
            SectionViewHolder(binding.root) {
            // Only Empty and Loading rows reach this holder through view type 2; any other item
            // would leave the text unchanged.
            override fun bind(locationSection: LocationItem) {
                if(locationSection is LocationItem.EmptyItem) {
                    binding.text.setText(R.string.no_search_results)
                } else if(locationSection is LocationItem.LoadingItem) {
                    binding.text.setText(R.string.loading_search_results)
                }
            }
        }

        class BlankViewHolder(private val binding: HeaderTextBinding) :
            SectionViewHolder(binding.root) {
            override fun bind(locationSection: LocationItem) {
            }
        }

        class LocationViewHolder(
            private val binding: ForecastItemBinding,
            private val adapter: LocationListAdapter,
            private val listener: SectionClickListener?
        ) :
            SectionViewHolder(binding.root) {

            override fun bind(locationSection: LocationItem) {
                // The cast holds because only Location rows get view types 0, 1 or 3.
                val section = locationSection as LocationItem.Location
                binding.text1.text = section.name
                binding.text2.text = section.temperature

                // Set background color if not default
                if (section.backgroundColor != -1) {
                    // backgroundColor holds a color resource id, so it is resolved to a color
                    // value through the row's context before being applied.
                    binding.content.setBackgroundColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            section.backgroundColor
                        )
                    )
                }
                binding.image.setImageResource(WeatherIcons.getIconResource(section.conditionIcon))

                // Holders are recycled, so the image is cleared when there is no icon id;
                // otherwise the icon of a previously bound row would stay visible.
                section.locationIconId?.let {
                    binding.secondImage.setImageResource(it)
                } ?: binding.secondImage.setImageDrawable(null)

                // This replaces the raw temperature written above. A null temperature shows the
                // unavailable text; otherwise the value is formatted into
                // location_forecast_degrees.
                if (section.temperature == null) {
                    binding.text2.setText(itemView.context.getString(R.string.location_forecast_unavailable))
                } else {
                    binding.text2.setText(itemView.context.getString(R.string.location_forecast_degrees, section.temperature))
                }

                // Runs after the location icon is set, so the alert icon takes its place whenever
                // the row has active alerts.
                if(section.hasActiveAlerts) {
                    binding.secondImage.setImageResource(R.drawable.ic_alert)
                }

                // Set on every bind so a click reports the item this recycled row currently shows.
                binding.root.setOnClickListener { onRowClick(this, locationSection, it) }
            }


            /**
             * Only forwards the item; with no listener the click does nothing.
             */
            private fun onRowClick(holder: LocationViewHolder, locationSection: LocationItem, view: View) {
                holder.listener?.onSectionClick(locationSection)
            }

        }
    }

    companion object
}
