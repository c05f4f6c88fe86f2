/*
 * Shows the Wi-Fi setup intro card and wires its three buttons to navigation actions from
 * WifiSetupFragmentDirections. The primary button leads to the network list and the first
 * secondary button leads to manual entry; both receive the hub serial. The second secondary button
 * calls toWifiSetupStart with no argument. Each handler reads the serial from the arguments when
 * its button is pressed, not when the view is built.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.braravio.smartweather.R
import app.binding.CardItemBinding

/**
 * Start of the hub's Wi-Fi setup: search for networks with the hub, enter one by hand, or skip.
 * The hub serial ("hub_serial") is handed on to both Wi-Fi pages.
 */
class WifiSetupStartFragment : Fragment() {
    private var binding: CardItemBinding? = null

    /**
     * This is the empty string when there are no arguments or no "hub_serial" entry. That empty
     * value is handed on unchanged to the next page.
     */
    private val hubSerial: String
        get() = arguments?.getString("hub_serial") ?: ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every binding!! below runs after this assignment in the same call, so none of the
        // assertions can fail here.
        binding = CardItemBinding.inflate(inflater, container, false)
        binding!!.buttons.primaryButton.setText(R.string.wifi_setup_start_button)
        binding!!.buttons.secondaryButton1.setText(R.string.wifi_setup_list_no_network)
        binding!!.buttons.secondaryButton2.setText(R.string.skip_this_step)
        binding!!.imageView.setImageResource(R.drawable.wifi_basics_header5)
        binding!!.titleText.setText(R.string.wifi_setup_start_title)
        binding!!.subtitleText.setText(R.string.wifi_setup_start_text)

        // The lambda reads hubSerial at click time, so it sees the arguments as they are then.
        binding!!.buttons.primaryButton.setDebouncedClickListener {
            findNavController().navigate(WifiSetupFragmentDirections.toWifiSetupList(hubSerial))
        }
        binding!!.buttons.secondaryButton1.setDebouncedClickListener {
            findNavController().navigate(WifiSetupFragmentDirections.toWifiSetupManual(hubSerial))
        }
        binding!!.buttons.secondaryButton2.setDebouncedClickListener {
            findNavController().navigate(WifiSetupFragmentDirections.toWifiSetupStart())
        }
        return binding!!.root
    }
}
