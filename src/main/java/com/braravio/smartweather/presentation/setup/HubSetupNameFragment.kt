/*
 * Creates a station for a new hub and registers the hub at it. The user edits a name prefilled
 * from publicName. Continue builds a StationInfo from that name and from the coordinates and
 * elevation in the arguments. One coroutine then posts the station, stores it with the server's
 * id, registers the hub there and navigates to device setup. A progress dialog covers the whole
 * sequence, and any failure ends in a generic error dialog.
 */
package com.braravio.smartweather.presentation.setup

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.SearchFieldBinding
import app.network.JsonResponseParser
import app.network.WeatherApi
import app.registration.DeviceRegistrar
import app.station.manager.AuthSession
import app.station.manager.StationManager
import app.weather.TimeZoneUtils
import callback.ResultCallback
import com.android.volley.Request
import com.braravio.smartweather.R
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import logging.Logger2
import model.Device2
import model.StationInfo
import org.json.JSONObject

/**
 * Names the hub's station. The name starts as the public name found for the chosen place; Continue
 * creates the station on the server at the chosen coordinates and elevation, stores it, registers
 * the hub at it and goes on to look for the hub's devices.
 */
class HubSetupNameFragment : Fragment() {
    private val args: HubSetupNameFragmentArgs by navArgs()
    private var binding: SearchFieldBinding? = null
    private var progressDialog: ProgressDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Built once per view creation and shown only while createStation's coroutine runs; both
        // the success path and the failure path cancel it.
        progressDialog = ProgressDialog(context).apply {
            isIndeterminate = true
            setMessage(getString(R.string.please_wait))
        }
        binding = SearchFieldBinding.inflate(inflater, container, false).apply {
            textView.setText(R.string.station_name_title)
            editText.setHint(R.string.station_name_title)
            editText.setText(args.publicName.orEmpty())
            buttons.primaryButton.setText(R.string.continue_text)
            buttons.primaryButton.setDebouncedClickListener {
                // Surrounding spaces are trimmed; an empty field still posts a station with an
                // empty name.
                createStation(editText.text?.toString().orEmpty().trim())
            }
        }
        return binding?.root
    }

    private fun createStation(name: String) {
        val station = StationInfo().apply {
            this.name = name
            publicName = name
            latitude = args.lat.toDouble()
            longitude = args.lon.toDouble()
            elevation = args.elevation.toDouble()
        }
        progressDialog?.show()
        lifecycleScope.launch {
            try {
                // The order matters. The server's id is set on the station before saveLocation, so
                // the stored copy and registerHub both use it. registerHub runs after the save, so
                // if it fails the station stays stored locally while the error dialog shows.
                station.locationId = withTimeout(10000L) { postStation(station) }
                StationManager.getInstance(context).saveLocation(station)
                registerHub(station.locationId)
                progressDialog?.cancel()
                findNavController().navigate(
                    HubSetupNameFragmentDirections.createDeviceSetupConfirmAction(
                        locationId = station.locationId,
                        hubSerial = args.hubSerial
                    )
                )
            } catch (e: Exception) {
                // Any Exception from the steps above lands here, including a rejected post, a
                // registration error and the timeout.
                Logger2.e(e)
                progressDialog?.cancel()
                TimeZoneUtils.showErrorDialog(context, getString(R.string.activity_add_new_device_title),
                    getString(R.string.err_generic), getString(R.string.dialog_ok))
            }
        }
    }

    /** POSTs the new station; the server answers with its location_id. */
    private suspend fun postStation(station: StationInfo): Int = suspendCoroutine { cont ->
        WeatherApi.updateLocation(
            context, AuthSession.getInstance().getToken(), station.locationId,
            JsonResponseParser.buildStationUpdateBody(station), Request.Method.POST
        ) { response ->
            val id = try {
                // A null response becomes an empty string, which JSONObject rejects; that case and
                // malformed text both give -1. For {"location_id":57} the id is 57. A missing,
                // zero or negative id fails the coroutine with the response text in the message.
                JSONObject(response.orEmpty()).optInt("location_id", -1)
            } catch (e: Exception) {
                -1
            }
            if (id > 0) cont.resume(id) else cont.resumeWithException(Exception("No location_id in $response"))
        }
    }

    /**
     * Wraps DeviceRegistrar's callback in a suspension: onSuccess resumes with Unit, and onError
     * rethrows its exception in createStation. Resuming a continuation twice throws, so the
     * callback must fire exactly once.
     */
    private suspend fun registerHub(locationId: Int) = suspendCoroutine { cont ->
        val hub = Device2().apply {
            // The hub is described only by its serial, which serves as its name, its serial number
            // and, through getSerialPrefix, its device type.
            deviceId = Device2.UNSET
            name = args.hubSerial
            serialNumber = args.hubSerial
            deviceType = StationManager.getSerialPrefix(args.hubSerial)
            // The station reader needs an environment on every device; the hub sits indoors.
            environment = "indoor"
            this.locationId = locationId
            wifiNetworkName = ""
        }
        DeviceRegistrar(context, hub).apply {
            setCallback(object : ResultCallback<Device2> {
                override fun onSuccess(device: Device2) {
                    cont.resume(Unit)
                }

                override fun onError(ex: Exception) {
                    cont.resumeWithException(ex)
                }
            })
        }.start()
    }
}
