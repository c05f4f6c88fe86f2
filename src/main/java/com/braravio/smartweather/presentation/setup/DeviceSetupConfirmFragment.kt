/*
 * Lists devices reported by DeviceManager's cache and, when one is tapped, either registers it at
 * a location or replaces an existing device through a server call. onResume adds the listener and
 * schedules a discovery restart after 5 s and a give-up timer after 90 s. onPause removes the
 * listener and both pending callbacks. Each discovered row is added to a set, filtered, and copied
 * into the adapter sorted by name. A tap shows the progress dialog and then either opens the
 * replace confirmation (register, then a dialog that relaunches the splash screen) or registers
 * the device and navigates onward. Callback APIs are wrapped in suspendCoroutine.
 */
package com.braravio.smartweather.presentation.setup

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ble.DeviceManager
import app.ble.HistoryRow
import app.binding.ListScreenBinding
import callback.ResultCallback
import app.listener.HistoryLabel
import logging.Logger2
import app.network.WeatherApi
import app.registration.DeviceRegistrar
import app.station.manager.AuthSession
import app.station.manager.StationManager
import app.station.model.DeviceStatus
import app.weather.TimeZoneUtils
import com.android.volley.Response
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonParseException
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.splash.SplashActivity
import kotlinx.coroutines.launch
import model.Device2
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class DeviceSetupConfirmFragment : Fragment() {

    companion object

    private val args: DeviceSetupConfirmFragmentArgs by navArgs()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Insertion-ordered set shared by the listener and the filters, so a row equal to one already
     * held is not added twice; the filters rebuild it in place.
     */
    private val discoveredDevices = LinkedHashSet<HistoryRow>()

    private var binding: ListScreenBinding? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Once set by onTimeout, discovery events are ignored until the next onResume resets it.
     */
    private var timedOut = false
    /**
     * Increments on each timeout for the life of this fragment instance and is passed on as
     * failCount, so repeated timeouts report a growing count.
     */
    private var retryCount = 0

    private val timeoutRunnable = Runnable {
        onTimeout()
    }

    /**
     * Built from a copy of the still-empty set, so rows appear only when onDeviceDiscovered
     * refills adapter.items; a tap passes the row's deviceName on as the serial.
     */
    private val adapter: DeviceListAdapter = DeviceListAdapter(discoveredDevices.toMutableList()).apply {
        clickListener = object : ItemSelectedListener<HistoryRow> {
            override fun onItemSelected(item: HistoryRow) {
                onDeviceSelected(item.deviceName)
            }
        }
    }

    private val deviceListener: HistoryLabel = HistoryLabel { hubSerial, deviceInfo ->
        onDeviceDiscovered(hubSerial, deviceInfo)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Shown when a device is chosen and cancelled on every outcome path (success, error,
        // decline).
        progressDialog = ProgressDialog(context).apply {
            isIndeterminate = true
        }.also {
            it.setMessage(getString(R.string.msg_please_wait))
        }

        // Marks the device being replaced in the list; used only in replace mode.
        adapter.selectedSerial = args.deviceToReplaceSerial
        binding = ListScreenBinding.inflate(inflater, container, false)

        binding?.run {
            buttons.primaryButton.isVisible = false
            titleText?.setText(R.string.device_add_found_new_device)
            imageView.setImageResource(R.drawable.ic_device_search)
            imageView.isVisible = true
            buttons.secondaryButton2.setText(R.string.dialog_help)
            // Opens the not-found screen directly, without the failCount that a timeout passes.
            buttons.secondaryButton2.setDebouncedClickListener {
                findNavController().navigate(DeviceSetupDirections.actionToDeviceSetupNotFoundFragment(forSettings = args.forSettings))
            }

            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
        }

        return binding?.root
    }

    override fun onPause() {
        super.onPause()
        // Removing every handler callback stops both the pending restart and the timeout, so each
        // onResume starts the 90 s wait from zero again.
        DeviceManager.cache.removeListener(deviceListener)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        DeviceManager.cache.addListener(deviceListener)

        timedOut = false
        // Posted once per resume, not repeated.
        handler.postDelayed({ refreshDiscovery() }, 5000)
        // Give up waiting for new devices after 90 seconds
        handler.postDelayed(timeoutRunnable, 90000)
    }

    /**
     * In replace mode, events from any hub are accepted and then narrowed to the replaced device's
     * serial prefix; otherwise only events from args.hubSerial count, and devices already at the
     * location are dropped. The adapter list is cleared first so it is rebuilt from the filtered
     * set.
     */
    private fun onDeviceDiscovered(hubSerial: String, deviceInfo: HistoryRow) {
        if (timedOut) return
        adapter.items.clear()

        if (args.forReplaceDevice) {
            discoveredDevices.add(deviceInfo)
            retainDevicesOfHub(args.deviceToReplaceSerial)
        } else if (hubSerial == args.hubSerial) {
            discoveredDevices.add(deviceInfo)
            removeDevicesOutsideLocation()
        }

        // The first time a row survives filtering, the timeout is cancelled, so onTimeout fires
        // only if nothing usable was found within 90 s.
        if (discoveredDevices.size > 0) {
            handler.removeCallbacks(timeoutRunnable)
            binding?.progressBar?.visibility = View.GONE
            binding?.titleText?.visibility = View.GONE
            binding?.recyclerView?.visibility = View.VISIBLE
            adapter.items.addAll(discoveredDevices.sortedBy { it.deviceName })

            adapter.notifyDataSetChanged()
        }
    }

    private fun onTimeout() {
        timedOut = true
        retryCount += 1

        // Navigates only while attached, because the runnable runs on the main looper independent
        // of the view.
        if (isAdded) findNavController().navigate(DeviceSetupDirections.actionToDeviceSetupNotFoundFragment(failCount = retryCount, forSettings = args.forSettings))
    }

    /**
     * Looks up the serial of every device already registered at args.locationId and drops
     * discovered rows with a matching deviceName. For example, if the location holds one device
     * whose serial is X, a row named X is removed and others stay.
     */
    private fun removeDevicesOutsideLocation() {
        val stationManager = StationManager.getInstance(context)
        val deviceIds = stationManager.getDeviceIdsAtLocation(args.locationId)

        val deviceSerials = deviceIds.map { stationManager.getSerialById(it) }

        val filtered = discoveredDevices.filterNot { it.deviceName in deviceSerials }
        discoveredDevices.clear()
        discoveredDevices.addAll(filtered)
    }

    /**
     * Keeps rows whose serial prefix equals the given serial's prefix, the same prefix
     * discoverDevice stores as deviceType, so only devices of the replaced device's kind are
     * offered.
     */
    private fun retainDevicesOfHub(hubSerial: String) {
        val discoveryHubPrefix = StationManager.getSerialPrefix(hubSerial)

        val filtered = discoveredDevices.filter {
            StationManager.getSerialPrefix(it.deviceName) == discoveryHubPrefix
        }
        discoveredDevices.clear()
        discoveredDevices.addAll(filtered)
    }

    private fun refreshDiscovery() {
        // Asks DeviceManager to restart the hub named by args.hubSerial, posted 5 s after resume.
        DeviceManager.restartDevice(args.hubSerial)
    }

    /**
     * The progress dialog is shown before branching. Add mode runs in lifecycleScope, so the work
     * is cancelled if the fragment's lifecycle ends.
     */
    private fun checkStateAndProceed(newDeviceSerial: String) {
        progressDialog?.show()
        if (args.forReplaceDevice) {
            showReplaceDeviceDialog(newDeviceSerial)
        } else {
            this@DeviceSetupConfirmFragment.lifecycleScope.launch {
                try {
                    discoverDevice(newDeviceSerial)
                    findNavController().navigate(DeviceSetupDirections.actionToDeviceSetupAddedFragment(args.hubSerial, args.forSettings, args.locationId, newDeviceSerial))
                } catch (e: Exception) {
                    showError(e)
                }
                // Reached after both success and failure; on failure showError has already
                // cancelled it, and cancelling twice is harmless.
                progressDialog?.cancel()
            }
        }
    }

    /**
     * Wraps the callback-based replace call: it resumes normally only when the JSON body parses to
     * a status with statusCode 0. A parse failure throws the Gson exception; a null body, which
     * Gson parses to null, or any other code throws a plain Exception.
     */
    private suspend fun registerDevice(newDeviceSerial: String) = suspendCoroutine { continuation ->
        val accessToken = AuthSession.getInstance().getAccessToken()

        WeatherApi.replaceDeviceOperation(context, accessToken, args.deviceToReplaceId, args.deviceToReplaceSerial, newDeviceSerial, object : Response.Listener<String> {
            override fun onResponse(response: String?) {
                var status: DeviceStatus? = null
                try {
                    status = Gson().fromJson(response, DeviceStatus::class.java)
                } catch (ex: JsonParseException) {
                    continuation.resumeWithException(ex)
                    return
                }

                if (status != null && status.statusCode == 0) {
                    continuation.resume(Unit)
                } else {
                    continuation.resumeWithException(Exception())
                }
            }
        })
    }

    /**
     * Builds a new Device2 with an unset id, the serial as both name and serial number, and
     * deviceType taken from the serial prefix. It suspends until DeviceRegistrar reports success
     * or error, and the coroutine must be resumed exactly once.
     */
    private suspend fun discoverDevice(newDeviceSerial: String) = suspendCoroutine { continuation ->

        val newDevice = Device2().apply {
            deviceId = Device2.UNSET
            agl = 1.8288
            environment = "outdoor"
            name = newDeviceSerial
            serialNumber = newDeviceSerial
            deviceType = StationManager.getSerialPrefix(newDeviceSerial)
            locationId = args.locationId
            wifiNetworkName = ""
        }

        val deviceRegistrar = DeviceRegistrar(context, newDevice)
        deviceRegistrar.setCallback(object : ResultCallback<Device2> {
            override fun onSuccess(smartWeatherDevice: Device2) {
                continuation.resume(Unit)
            }

            override fun onError(ex: Exception) {
                continuation.resumeWithException(ex)
            }
        })
        deviceRegistrar.start()
    }

    /**
     * Shows the generic error text with a fixed code suffix, then logs the exception and records
     * it in Crashlytics.
     */
    private fun showError(e: Exception) {
        progressDialog?.cancel()
        TimeZoneUtils.showErrorDialog(context, getString(R.string.activity_add_new_device_title), getString(R.string.err_generic) + " 324-08", getString(R.string.dialog_ok))

        Logger2.e(e)
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    /**
     * Does nothing if the fragment has no context; the message ends with the serial of the device
     * being replaced followed by a question mark.
     */
    private fun showReplaceDeviceDialog(newDeviceSerial: String) {
        context?.apply {
            TimeZoneUtils.showConfirmDialog(
                context = this,
                titleText = getString(R.string.activity_replace_title),
                messageText = getString(R.string.activity_replace_sub_title) + args.deviceToReplaceSerial + "?",
                yesLabel = getString(R.string.dialog_replace),
                noLabel = getString(R.string.lbl_cancel),
                positiveListener = { dialogInterface, which ->
                    onReplaceConfirmed(newDeviceSerial, dialogInterface, which)
                },
                negativeListener = { dialogInterface, _ ->
                    onReplaceDeclined(dialogInterface)
                }
            )
        }
    }

    /**
     * Success leads to the success dialog, any exception to the exit dialog; dismissing either one
     * restarts at the splash screen.
     */
    private fun onReplaceConfirmed(newDeviceSerial: String, dialog: DialogInterface, which: Int) {
        this@DeviceSetupConfirmFragment.lifecycleScope.launch {
            try {
                registerDevice(newDeviceSerial)
                progressDialog?.cancel()
                showRetryDialog()
            } catch (e: Exception) {
                progressDialog?.cancel()
                showExitDialog()
            }
        }
    }

    private fun onReplaceDeclined(dialog: DialogInterface) {
        progressDialog?.cancel()
        dialog.dismiss()
    }

    /**
     * Pressing OK only dismisses the dialog; the dismiss listener, which also runs on back or
     * outside taps, does the navigation.
     */
    private fun showExitDialog() {
        context?.let { context ->
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.activity_add_new_device_title))
                .setMessage(context.getString(R.string.activity_device_setup_exit_message))
                .setPositiveButton(context.getString(R.string.dialog_ok)) { dialog, which ->
                    onExitConfirmed(context, dialog, which)
                }
                .setOnDismissListener { dialog ->
                    onExitDismissed(context, dialog)
                }
                .show()
        }
    }

    private fun onExitConfirmed(context: Context, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onExitDismissed(context: Context, dialog: DialogInterface) {
        navigateToSplash(context)
    }

    /**
     * Same pattern as the exit dialog: every way of closing it reaches navigateToSplash.
     */
    private fun showRetryDialog() {
        context?.let { context ->
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.activity_replace_success_title))
                .setMessage(context.getString(R.string.activity_replace_success_msg))
                .setPositiveButton(context.getString(R.string.dialog_done)) { dialog, which ->
                    onRetryConfirmed(context, dialog, which)
                }
                .setOnDismissListener { dialog ->
                    onRetryDismissed(context, dialog)
                }
                .show()
        }
    }

    private fun onRetryConfirmed(context: Context, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onRetryDismissed(context: Context, dialog: DialogInterface) {
        navigateToSplash(context)
    }

    private fun navigateToSplash(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        // NEW_TASK with CLEAR_TASK empties the current task so the splash screen becomes its only
        // activity, and NEW_TASK also allows starting from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    /**
     * The serial here is the tapped row's deviceName.
     */
    private fun onDeviceSelected(serial: String) {
        checkStateAndProceed(serial)
    }
}
