/*
 * Shows AddReplaceListItem entries as summary rows, each labelled with the last four characters of
 * its serial and a device-type name picked from the serial's prefix. RecyclerView inflates rows
 * through onCreateViewHolder and fills them through onBindViewHolder. A tap hands the bound item
 * to whatever listener onItemClick holds at that moment.
 */
package com.braravio.smartweather.presentation.setup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SummaryRowBinding
import app.station.manager.StationManager
import com.braravio.smartweather.R

class AddReplaceListAdapter(private val items: List<AddReplaceListItem>) :
    RecyclerView.Adapter<AddReplaceListAdapter.AddReplaceViewHolder>() {

    override fun onBindViewHolder(holder: AddReplaceViewHolder, position: Int) {
        val item = items[position]
        // takeLast(4) returns the whole serial when it is shorter than four characters: "AB12345"
        // shows "2345", while "AB" shows "AB".
        holder.binding.thirdText.text = item.serial.takeLast(4)
        val typeLabel = getTypeLabel(holder.itemView.context, item.serial)
        holder.binding.secondText.text = typeLabel
        // onItemClick is read when the tap happens, not at bind time, so a listener assigned after
        // binding still receives taps; while it is null, taps do nothing.
        holder.binding.root.setDebouncedClickListener(5000L) {
            onItemClick?.onItemSelected(item)
        }
    }

    // Maps the device-type prefix of a serial number to its display name.
    private fun getTypeLabel(context: Context, serial: String): String {
        // Uppercasing lets a lowercase prefix such as "sk" match "SK"; any other prefix yields an
        // empty label, leaving secondText blank.
        return when (StationManager.getSerialPrefix(serial).uppercase()) {
            "ST" -> {
                context.getString(R.string.GeneralTitleTempest)
            }

            "SK" -> {
                context.getString(R.string.GeneralTitleSky)
            }

            "AR" -> {
                context.getString(R.string.GeneralValueAir)
            }

            else -> {
                ""
            }
        }
    }

    class AddReplaceViewHolder(val binding: SummaryRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddReplaceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SummaryRowBinding.inflate(inflater, parent, false)
        return AddReplaceViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    var onItemClick: ItemSelectedListener<AddReplaceListItem>? = null

    companion object
}
