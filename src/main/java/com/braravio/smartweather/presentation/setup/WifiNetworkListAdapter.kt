/*
 * Shows a fixed list of Wi-Fi networks in a RecyclerView, each one a name paired with a signal
 * reading. Every row shows the name as its label and an icon chosen from the reading. A click
 * passes the whole pair to the listener, if one is set. The list is fixed at construction and the
 * adapter offers no way to replace it.
 */
package com.braravio.smartweather.presentation.setup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.braravio.smartweather.R
import app.binding.LabelImageBinding

class WifiNetworkListAdapter(private val items: List<Pair<String, Short>>) :
    RecyclerView.Adapter<WifiNetworkListAdapter.WifiNetworkViewHolder>() {

    class WifiNetworkViewHolder(val binding: LabelImageBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    var listener: ItemSelectedListener<Pair<String, Short>>? = null

    // Signal strength thresholds in dBm (RSSI).
    private fun signalStrengthIcon(signalStrength: Int): Int {
        // Bands are checked from strongest down, and each lower bound is inclusive. For example,
        // -70 maps to wf_wifi_4, -85 to wf_wifi_2 and -91 to wf_wifi_1.
        return if (signalStrength >= -70)
            R.drawable.wf_wifi_4
        else if (signalStrength >= -80)
            R.drawable.wf_wifi_3
        else if (signalStrength >= -90)
            R.drawable.wf_wifi_2
        else R.drawable.wf_wifi_1
    }

    override fun onBindViewHolder(holder: WifiNetworkViewHolder, position: Int) {
        val currentItem = items[position]

        holder.binding.label.text = currentItem.first
        holder.binding.icon.setImageResource(signalStrengthIcon(currentItem.second.toInt()))
        holder.binding.root.setDebouncedClickListener {

            // The listener is read at click time, so one set after binding still receives clicks,
            // and a null listener ignores them.
            listener?.onItemSelected(currentItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiNetworkViewHolder {
        return WifiNetworkViewHolder(
            LabelImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun getItemCount() = items.size
}
