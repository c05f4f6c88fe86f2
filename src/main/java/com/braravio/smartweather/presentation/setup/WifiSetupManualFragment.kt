/*
 * Takes a network name and password typed by the user and, when Send is pressed, passes them with
 * the hub serial to DeviceManager.configureWifi before moving to the done screen. The serial comes
 * from the fragment arguments each time it is read, not once at creation. The click handler checks
 * the name before anything else, so neither the configure call nor the navigation happens until a
 * name is entered.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.binding.EditTextRowBinding
import app.ble.DeviceManager
import com.braravio.smartweather.R
import ui.showMessage

/**
 * Wi-Fi network typed by hand: its name and password are sent to the hub ("hub_serial"), then
 * setup ends. An empty name is refused with a message.
 */
class WifiSetupManualFragment : Fragment() {
    private var binding: EditTextRowBinding? = null

    /**
     * Read from the arguments on every access. With no arguments or no "hub_serial" entry it is
     * the empty string, and that empty value is still passed to configureWifi.
     */
    private val hubSerial: String
        get() = arguments?.getString("hub_serial") ?: ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EditTextRowBinding.inflate(inflater, container, false).apply {
            editText.setHint(R.string.wifi_setup_manual_network_hint)
            passwordEntry.password.setHint(R.string.wifi_setup_password_title)
            buttons.primaryButton.setText(R.string.button_send)
            // INVISIBLE hides the unused button but keeps its space in the row, unlike GONE.
            buttons.secondaryButton1.visibility = View.INVISIBLE
            buttons.primaryButton.setDebouncedClickListener {
                // A null text becomes the empty string, so an untouched field takes the refusal
                // branch below. A name of only spaces is not empty and is sent as typed.
                val ssid = editText.text?.toString().orEmpty()
                if (ssid.isEmpty()) {
                    showMessage(
                        context, getString(R.string.app_error),
                        getString(R.string.wifi_setup_manual_network_missing)
                    )
                    return@setDebouncedClickListener
                }
                // The password is not checked, so an empty field is sent as the empty string.
                // Navigation follows directly in the same handler.
                DeviceManager.configureWifi(hubSerial, ssid, passwordEntry.password.text?.toString().orEmpty())
                findNavController().navigate(
                    ActionOnlyNavDirections(R.id.action_wifiSetupManualFragment_to_doneFragment)
                )
            }
        }
        // binding was assigned just above in this call, so the non-null assertion holds here.
        return binding!!.root
    }
}
