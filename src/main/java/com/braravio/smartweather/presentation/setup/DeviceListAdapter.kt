/*
 * Shows each HistoryRow in items as a summary row in a RecyclerView. Each row holds the first four
 * characters of the device name, a type label chosen from the serial prefix, and a marker shown
 * only on the row whose name equals selectedSerial. Taps are passed to clickListener. The adapter
 * reads the caller's list by position and keeps no copy, so after changing items or selectedSerial
 * the caller must notify the adapter before the rows redraw.
 */
package com.braravio.smartweather.presentation.setup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ble.HistoryRow
import app.binding.SummaryRowBinding
import com.braravio.smartweather.R
import app.station.manager.StationManager

class DeviceListAdapter (
    val items: MutableList<HistoryRow>,
) : RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>() {

    /**
     * Read when the click fires rather than at bind time, so a listener set after binding still
     * gets taps; while it is null, taps are dropped.
     */
    var clickListener: ItemSelectedListener<HistoryRow>? = null
    /**
     * Compared against deviceName, not a separate serial field; the default empty value means no
     * row is marked.
     */
    var selectedSerial: String = ""

    class DeviceViewHolder (val binding: SummaryRowBinding)
        : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: DeviceViewHolder,
        position: Int
    ) {
        val item = items[position]
        holder.binding.thirdText.text = item.deviceName.take(4)
        val ctx = holder.itemView.context
        holder.binding.secondText.text = labelForType(ctx, item.deviceName)
        /**
         * The 5000 ms interval is passed to setDebouncedClickListener; the lambda captures this
         * row's item, so a rebound holder reports its new item.
         */
        holder.binding.root.setDebouncedClickListener(5000L) {
            clickListener?.onItemSelected(item)
        }
        /**
         * The emptiness check keeps a row with an empty device name from being marked when nothing
         * is selected.
         */
        if (selectedSerial.isNotEmpty() && item.deviceName == selectedSerial) {
            holder.binding.firstText.visibility = View.VISIBLE
        } else {
            holder.binding.firstText.visibility = View.GONE
        }
    }

    /**
     * Uppercases the prefix first, so "st" and "ST" both map to the Tempest label; any other
     * prefix gives an empty label.
     */
    private fun labelForType(context: android.content.Context, serial: String): String =
        when (StationManager.getSerialPrefix(serial).uppercase()) {
            "ST" -> context.getString(R.string.GeneralTitleTempest)
            "AR" -> context.getString(R.string.GeneralValueAir)
            "SK" -> context.getString(R.string.GeneralTitleSky)
            else -> ""
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeviceViewHolder {
        val binding = SummaryRowBinding.inflate(LayoutInflater.from(parent.context),
            parent, false)
        return DeviceViewHolder(binding)
    }

    override fun getItemCount() = items.size

    companion object {
        const val maxVisibleItems = 8
    }
}
