/*
 * Runs the hub's Wi-Fi scan and connection through DeviceManager. Once the view is created, the
 * fragment registers a listener, asks the hub named by hubSerial to enable Wi-Fi, and shows a
 * spinner until results arrive or a 20-second timeout navigates to a Bluetooth retry screen. Scan
 * results refill the networks list, strongest first. Tapping a network opens a password dialog,
 * and its answer starts configureWifi with a second 20-second timeout. One listener serves both
 * phases: a status of 0 is handled as a failed scan and any other code as a connect error.
 * onDestroyView removes both pending timeouts and clears the listener.
 */
package com.braravio.smartweather.presentation.setup

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.listener.WifiScanListener
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.common.EditTextPasswordDialogFragment
import app.binding.ListScreenBinding
import app.ble.DeviceManager
import ui.showMessage
import ui.showMessageWithAction

class WifiSetupListFragment : Fragment() {
    private val args: WifiSetupListFragmentArgs by navArgs()
    private val handler: Handler = Handler()
    /**
     * The adapter is constructed with this list, and onScanResults clears and refills it in place
     * before calling notifyDataSetChanged.
     */
    private val networks: MutableList<Pair<String, Short>> = mutableListOf()
    private val adapter = WifiNetworkListAdapter(networks)
    private var progressDialog: ProgressDialog? = null
    private var binding: ListScreenBinding? = null
    /**
     * The Runnables are kept in fields because Handler.removeCallbacks removes only posts of the
     * same instance, so a fresh lambda would never cancel a pending timeout.
     */
    private val scanTimeout = Runnable { onScanTimeout() }
    private val connectTimeout = Runnable { onConnectTimeout() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new dialog is built for each view. It is shown only while a connect is pending and is
        // cancelled by either a status callback or the connect timeout.
        progressDialog = ProgressDialog(requireContext())
        progressDialog!!.setIndeterminate(true)
        progressDialog!!.setMessage(getString(R.string.app_loading))
        binding = ListScreenBinding.inflate(inflater, container, false)
        setupListeners()
        return binding!!.root
    }

    override fun onDestroyView() {
        DeviceManager.cache.setWifiListener(null)
        stopTimeouts()
        progressDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startScan()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Fires 20 seconds after connectToNetwork if cancelConnectTimeout has not run. It detaches the
     * listener before reporting, and connectToNetwork registers it again on the next attempt.
     */
    private fun onConnectTimeout() {
        progressDialog?.cancel()
        DeviceManager.cache.setWifiListener(null)
        showMessage(
            context, getString(R.string.app_error),
            getString(R.string.wifi_setup_list_connect_failed_message) + " 326-08"
        )
    }

    private val wifiScanCallback: WifiScanListener = object : WifiScanListener {
        override fun onScanResults(networks: Map<String, Short>) {
            // The scan timeout is removed first so it cannot navigate away after the list is
            // shown.
            cancelScanTimeout()
            binding?.progressBar?.visibility = View.GONE
            binding?.titleText?.visibility = View.GONE
            binding?.recyclerView?.visibility = View.VISIBLE
            binding?.buttons?.root?.visibility = View.VISIBLE
            activity?.setTitle(R.string.wifi_setup_list_header)

            // Map keys are unique, so each network appears once. For example, {"a" to 3, "b" to 7}
            // sorts to b then a.
            val entries: List<Pair<String, Short>> =
                networks.map { (k, v) -> k to v }
            val sortedEntries = entries.sortedWith(SignalStrengthComparator())

            this@WifiSetupListFragment.networks.clear()
            this@WifiSetupListFragment.networks.addAll(sortedEntries)

            adapter.notifyDataSetChanged()
        }

        override fun onWifiStatus(errorCode: Int) {
            progressDialog?.cancel()
            cancelConnectTimeout()
            // Code 0 leads to the scan-failed dialog, whose OK button opens the learn-more screen.
            // Any other code is appended to the connect-failed message and only dismisses.
            if (errorCode == 0) {
                showScanFailedDialog()
            } else {
                showConnectError(errorCode)
            }
        }
    }

    private fun onPasswordEntered(ssid: String, password: String) {
        progressDialog?.show()
        connectToNetwork(ssid, password)
    }

    private fun onScanFailedOk(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        findNavController().navigate(WifiSetupListDirections.toLearnMore())
    }

    private fun onScanTimeout() {
        binding?.progressBar?.visibility = View.GONE
        // Navigates by the raw action id with a hand-built bundle, so the "hub_serial" key must
        // match the destination's argument name for the serial to arrive.
        findNavController().navigate(WifiSetupListDirections.toBluetoothRetry().actionId, Bundle().apply { putString("hub_serial", args.hubSerial) })
    }

    private fun showConnectError(errorCode: Int) {
        showMessageWithAction(
            context,
            getString(R.string.app_error),
            getString(R.string.wifi_setup_list_connect_failed_message) + " " + errorCode
        ) { dialog: DialogInterface, which: Int -> this.dismissDialog(dialog,which) }
    }

    private fun showPasswordDialog(SSID: String) {
        val dialog = EditTextPasswordDialogFragment.newInstance(
            SSID, getString(R.string.wifi_setup_password_title),
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        )
        // The lambda captures SSID, so the entered password is always paired with the network that
        // was tapped.
        dialog.setCallback { password: String -> this.onPasswordEntered(SSID, password) }
        dialog.show(parentFragmentManager, null)
    }

    private fun showScanFailedDialog() {
        showMessageWithAction(
            context,
            getString(R.string.app_error),
            getString(R.string.wifi_setup_list_scan_failed_message),
            { dialog: DialogInterface, which: Int ->
                this.onScanFailedOk(
                    dialog,
                    which
                )
            })
    }

    private fun startConnectTimeout() {
        handler.postDelayed(connectTimeout, 20000L)
    }

    /**
     * Also called by the primary button, so a rescan restores the searching state, registers the
     * listener again and starts a new scan timeout.
     */
    private fun startScan() {
        binding?.buttons?.root?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.GONE
        binding?.progressBar?.visibility = View.VISIBLE
        binding?.titleText?.visibility = View.VISIBLE
        binding?.titleText?.setText(R.string.wifi_setup_searching_message)
        activity?.setTitle(R.string.wifi_setup_searching_header)

        DeviceManager.cache.setWifiListener(wifiScanCallback)
        DeviceManager.enableWifi(args.hubSerial)
        startScanTimeout()
    }

    private fun startScanTimeout() {
        handler.postDelayed(scanTimeout, 20000L)
    }

    private fun cancelConnectTimeout() {
        handler.removeCallbacks(connectTimeout)
    }

    private fun cancelScanTimeout() {
        handler.removeCallbacks(scanTimeout)
    }

    /**
     * The timeout is posted before configureWifi so that a request which never reports back still
     * ends the spinner after 20 seconds.
     */
    private fun connectToNetwork(ssid: String, password: String) {
        startConnectTimeout()
        DeviceManager.cache.setWifiListener(wifiScanCallback)
        DeviceManager.configureWifi(args.hubSerial, ssid, password)
    }

    private fun stopTimeouts() {
        cancelScanTimeout()
        cancelConnectTimeout()
    }

    private fun setupListeners() {
        binding!!.buttons.secondaryButton1.setText(R.string.wifi_setup_list_no_network)
        binding!!.buttons.primaryButton.setText(R.string.wifi_setup_list_another_network)
        binding!!.buttons.secondaryButton2.setText(R.string.app_cancel)

        binding!!.buttons.secondaryButton1.setDebouncedClickListener {
            findNavController().navigate(WifiSetupListDirections.toManualSetup(args.hubSerial))
        }

        binding!!.buttons.secondaryButton2.setDebouncedClickListener {
            findNavController().popBackStack()
        }

        // Rescans in place instead of leaving the screen.
        binding!!.buttons.primaryButton.setDebouncedClickListener { startScan() }


        binding!!.recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        binding!!.recyclerView.setAdapter(adapter)
        // Only the SSID of the selected pair goes to the password dialog, and the strength value
        // is dropped.
        adapter.listener = (object : ItemSelectedListener<Pair<String, Short>> {
            override fun onItemSelected(item: Pair<String, Short>) {
                showPasswordDialog(item.first)
            }

        })

    }

    /**
     * Arguments are swapped in compareValues, which gives descending order: (x, 3) and (y, 7) sort
     * as y then x. Equal values return 0, and because sortedWith is stable they keep their map
     * order.
     */
    private class SignalStrengthComparator : Comparator<Pair<String, Short>> {
        override fun compare(o1: Pair<String, Short>, o2: Pair<String, Short>): Int {
            return compareValues(o2.second, o1.second)
        }

    }

    companion object
}
