/*
 * Lets the user pick which existing device at a location to replace, then continues setup toward
 * the hub power screen in replace mode. Each call to onCreateView reloads the candidates from
 * StationManager, keeping only devices whose type starts with "ST" in any case. It then refills
 * the one devices list the adapter was built around, so the adapter sees the new rows without
 * being rebuilt. Choosing a row passes on the incoming location, hub serial and settings flag,
 * plus the chosen device's ID and serial, with forReplaceDevice set to true.
 */
package com.braravio.smartweather.presentation.setup

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.braravio.smartweather.R
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ListScreenBinding
import app.station.manager.StationManager

@AndroidEntryPoint
class DeviceSetupReplaceListFragment : Hilt_DeviceSetupReplaceListFragment() {

    private val args: DeviceSetupReplaceListFragmentArgs by navArgs()
    /**
     * This same list object is handed to the adapter; replacing it with a new list would leave the
     * adapter showing the old one.
     */
    private val devices: MutableList<AddReplaceListItem> = mutableListOf()
    private val adapter = AddReplaceListAdapter(devices).apply {
        // args is read only when a row is clicked, not when this field is set up, so the
        // navigation arguments are reached only after the fragment is attached.
        onItemClick = (object : ItemSelectedListener<AddReplaceListItem> {
            override fun onItemSelected(item: AddReplaceListItem) {
                val direction =
                    ActionDeviceSetupReplaceListDirections.actionToHubSetupPowerFragment(
                        locationId = args.locationId,
                        hubSerial = args.hubSerial,
                        forSettings = args.forSettings,
                        forReplaceDevice = true,
                        deviceToReplaceId = item.deviceId,
                        deviceToReplaceSerial = item.serial
                    )
                findNavController().navigate(direction)
            }
        })
    }

    private var binding: ListScreenBinding? = null

    private var progressDialog: ProgressDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val sdk = StationManager.getInstance(requireContext())
        // Each device is looked up once here for its type and again below for its serial and ID.
        val deviceIds =
            sdk.getDeviceIdsAtLocation(args.locationId).filter { deviceId ->
                val device = sdk.getDevice(deviceId)
                device.deviceType.startsWith("ST", ignoreCase = true)
            }
        // The fragment instance outlives its view, so drop items from a previous view
        devices.clear()
        // AddReplaceListItem takes the serial first and the device ID second.
        devices.addAll(deviceIds.map { deviceId ->
            val smartWeatherDevice = sdk.getDevice(deviceId)
            AddReplaceListItem(smartWeatherDevice.serialNumber, smartWeatherDevice.deviceId)
        })

        binding = ListScreenBinding.inflate(inflater, container, false)
        binding?.apply {
            // Only the close button is shown; the secondary buttons are INVISIBLE, so they keep
            // their layout space, while the title is GONE and gives its space up.
            buttons.primaryButton.visibility = View.VISIBLE
            buttons.secondaryButton1.visibility = View.INVISIBLE
            buttons.secondaryButton2.visibility = View.INVISIBLE
            this.titleText?.visibility = View.GONE

            buttons.primaryButton.setText(R.string.wfslider_close)
            buttons.primaryButton.setDebouncedClickListener {
                findNavController().popBackStack()
            }

            subtitleText?.visibility = View.VISIBLE
            subtitleText?.setText(R.string.wfcarousel_2_5_replace_title)

            // LinearLayoutManager lists the devices one above the other, in the order
            // StationManager returned their IDs.
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            recyclerView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressDialog = ProgressDialog(context).apply {
            isIndeterminate = true
        }
        progressDialog?.setMessage(getString(R.string.progress_dialog_default_message))
    }

}
