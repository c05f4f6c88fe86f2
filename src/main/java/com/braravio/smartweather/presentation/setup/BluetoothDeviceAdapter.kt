/*
 * Shows a mutable list of Bluetooth devices as summary rows in a RecyclerView and reports taps to
 * an optional listener. Rows read the list by position on each bind, so whoever changes the list
 * must notify the adapter. Each row shows the result of getShortName and the device name, and a
 * debounced click hands that row's device to the listener.
 */
package com.braravio.smartweather.presentation.setup

import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ble.getShortName
import app.binding.SummaryRowBinding

class BluetoothDeviceAdapter(val items: MutableList<BluetoothDevice>) : RecyclerView.Adapter<BluetoothDeviceAdapter.BluetoothDeviceViewHolder>() {

    /**
     * The listener is read when a click happens, not when a row is bound, so a listener set after
     * binding still receives taps; while it is null, taps are dropped.
     */
    var itemClickListener : ItemSelectedListener<BluetoothDevice>? = null

    class BluetoothDeviceViewHolder(val binding: SummaryRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: BluetoothDeviceViewHolder, position: Int) {
        val device = items[position]
        holder.binding.apply {
            thirdText.text = device.getShortName()
            secondText.text = device.name
            root.setDebouncedClickListener {
                itemClickListener?.onItemSelected(device)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BluetoothDeviceViewHolder {
        val binding =  SummaryRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BluetoothDeviceViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
