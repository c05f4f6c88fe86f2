/*
 * Lists nearby Bluetooth hubs during setup so the user can pick one, then checks the picked hub's
 * lock status before navigating on. While resumed, it registers scanCallback with DeviceManager's
 * scanner, starts a scan and arms a 20-second timeout. Each scan batch is merged into
 * bluetoothDevices, devices whose name matches a hub serial already known to StationManager are
 * dropped, and the rest are shown sorted by name. Showing at least one device cancels the timeout;
 * otherwise the timeout opens the not-found screen. Tapping a device looks up its lock status and
 * routes to the locked or location screen.
 */
package com.braravio.smartweather.presentation.setup

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ble.BleScanner
import app.ble.DeviceManager
import app.binding.ListScreenBinding
import app.station.manager.StationManager
import com.braravio.smartweather.R
import com.braravio.weatherstationsdk.sdk.model.device.DeviceLockedStatus
import dagger.hilt.android.AndroidEntryPoint
import id.SettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger2

@AndroidEntryPoint
class HubSetupListFragment : Hilt_HubSetupListFragment() {

    /**
     * Incremented each time the timeout fires and passed to the not-found screen, so it counts
     * timeouts for this fragment instance.
     */
    private var retryCount = 0
    private val viewModel: SetupViewModel by activityViewModels()
    private val handler = Handler()
    /**
     * A set, so a device reported again in a later scan batch is kept only once; it is never
     * cleared while the fragment lives.
     */
    private val bluetoothDevices = mutableSetOf<BluetoothDevice>()
    private var progressDialog: ProgressDialog? = null

    /**
     * Refilled in onCreateView; scanned devices whose name appears here are hidden from the list.
     */
    private val pairedDeviceNames = arrayListOf<String>()
    private val scanCallback = object : BleScanner.ScanListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun onDevicesFound(devices: List<BluetoothDevice>) {
            // The adapter list is rebuilt from every device seen so far, not just this batch.
            bluetoothDevices += devices
            deviceAdapter.items.clear()
            // Reading a device name can throw SecurityException; the list then stays empty because
            // it was cleared just above.
            try {
                deviceAdapter.items.addAll(
                    bluetoothDevices
                        .filter { !pairedDeviceNames.contains(it.name) }
                        .sortedBy { it.name }
                )
            } catch (e: SecurityException) {
                Logger2.d(e.message)
            }
            // Only a non-empty filtered list cancels the timeout and swaps the loading views for
            // the list.
            if (deviceAdapter.items.isNotEmpty()) {
                handler.removeCallbacks(timeoutRunnable)
                binding?.recyclerView?.visibility = View.VISIBLE
                binding?.progressBar?.visibility = View.GONE
                binding?.titleText?.visibility = View.GONE
            }
            deviceAdapter.notifyDataSetChanged()
        }

        override fun onScanFailed(errorCode: Int) {
        }
    }

    @Inject
    lateinit var settingsRepository: SettingsRepository

    companion object

    private var binding: ListScreenBinding? = null

    /**
     * The adapter gets its own copy of the still-empty set, and onDevicesFound refills that copy.
     */
    private val deviceAdapter = BluetoothDeviceAdapter(bluetoothDevices.toMutableList()).apply {
        itemClickListener = (object : ItemSelectedListener<BluetoothDevice> {
            override fun onItemSelected(item: BluetoothDevice) {
                try {
                    // The device name is used as the hub serial.
                    checkHubLockAndProceed(item.name)
                } catch (e: SecurityException) {
                    Logger2.d(e.message)

                }

            }

        })
    }


    /**
     * A null lock status shows an error toast and stays on this screen; otherwise the hardware
     * value is stored in the activity-scoped view model before navigating.
     */
    private fun checkHubLockAndProceed(serial: String) {
        lifecycleScope.launch {
            progressDialog?.show()
            val deviceLockedStatus = settingsRepository.getDeviceLockedStatus(serial)
            if(deviceLockedStatus == null){
                progressDialog?.cancel()
                Toast.makeText(context, R.string.device_locked_status_error, Toast.LENGTH_SHORT).show()
                return@launch
            }
            viewModel.hardware = deviceLockedStatus.hardware
            if (deviceLockedStatus.isDeviceLockedStatus()) {
                // A missing station id is passed as -1.
                val action = HubSetupListFragmentDirections.actionToHubSetupLocked(deviceLockedStatus.stationId?:-1)
                findNavController().navigate(action)
            } else {
                // The serial is recorded in DeviceManager only on the unlocked path.
                DeviceManager.serials.add(serial)
                val action = HubSetupListFragmentDirections.actionToHubSetupLocation(serial)
                findNavController().navigate(action)
            }
            progressDialog?.cancel()
        }
    }

    // Treated as locked unless the status code is 0 and the device reports itself unlocked
    private fun DeviceLockedStatus.isDeviceLockedStatus(): Boolean {
        // For example, statusCode 0 with isDeviceLocked false gives false; statusCode 1, or
        // isDeviceLocked null, leaves it true.
        var locked = true
        try {
            if (status?.statusCode == 0) {
                locked = isDeviceLocked == true
            }
        } catch (e: Exception) {
        }
        return locked
    }

    /**
     * Posted in onResume and removed once a device is listed or in onPause.
     */
    private val timeoutRunnable = Runnable {
        retryCount++
        val action =
            HubSetupListFragmentDirections.actionToHubSetupNotFound(retryCount)
        findNavController().navigate(action)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Cleared first so a recreated view does not append the serials a second time.
        pairedDeviceNames.clear()
        pairedDeviceNames.addAll(StationManager.getInstance(context).hubSerials)
        binding = ListScreenBinding.inflate(inflater, container, false).apply {
            buttons.apply {
                primaryButton.visibility = View.INVISIBLE
                secondaryButton1.visibility = View.INVISIBLE

            }
            titleText?.setText(R.string.looking_for_devices_beds)
            imageView.visibility = View.VISIBLE
            buttons.secondaryButton2.setText(R.string.next)
            imageView.setImageResource(R.drawable.critter)
            // Lets the user move on without selecting a listed device.
            buttons.secondaryButton2.setDebouncedClickListener {
                findNavController().navigate(
                    HubSetupListFragmentDirections.actionToHubSetupNext()
                )

            }

            recyclerView.apply {
                layoutManager = LinearLayoutManager(this@HubSetupListFragment.context)
                adapter = deviceAdapter
            }

        }
        return binding?.root

    }

    override fun onResume() {
        super.onResume()
        // Existing connections are dropped before a new scan starts.
        DeviceManager.disconnectAll()
        DeviceManager.scanner.listeners.add(scanCallback)
        context?.let { DeviceManager.startScan(it) }
        handler.postDelayed(timeoutRunnable, 20000)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering stops callbacks from touching the list while paused, and removing the
        // timeout prevents navigating from a screen that is not shown.
        DeviceManager.scanner.listeners.remove(scanCallback)
        handler.removeCallbacks(timeoutRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until this runs progressDialog is null, so the safe-call show and cancel do nothing.
        progressDialog = ProgressDialog(context).apply {
            isIndeterminate = true
        }
        progressDialog?.setMessage(getString(R.string.please_wait))
    }


}
