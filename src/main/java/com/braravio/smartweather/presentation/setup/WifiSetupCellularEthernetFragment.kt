/*
 * Shows one step of the Wi-Fi setup flow by filling the shared card layout with
 * cellular-and-ethernet texts, an image and button labels from resources. The primary button goes
 * on to the setup start screen and passes along the hub serial that this fragment received as a
 * navigation argument. The second secondary button skips the step through an action that carries
 * no serial.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.braravio.smartweather.R
import app.binding.CardItemBinding

class WifiSetupCellularEthernetFragment : Fragment() {
    /**
     * Resolved lazily from the fragment arguments; hubSerial is read only when the primary button
     * is clicked.
     */
    private val args: WifiSetupCellularEthernetFragmentArgs by navArgs()
    private var binding: CardItemBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CardItemBinding.inflate(inflater, container, false)
        // INVISIBLE rather than GONE keeps the hidden button's space in the layout.
        binding!!.buttons.secondaryButton1.visibility = View.INVISIBLE
        binding!!.buttons.primaryButton.setText(R.string.wifi_setup_cellular_ethernet_button)
        binding!!.buttons.secondaryButton2.visibility = View.VISIBLE
        binding!!.buttons.secondaryButton2.setText(R.string.skip_this_step)
        binding!!.imageView.setImageResource(R.drawable.wifi_basics_header4)
        binding!!.subtitleText.setText(R.string.wifi_setup_cellular_ethernet_text)
        binding!!.titleText.setText(R.string.wifi_setup_cellular_ethernet_title)

        binding!!.buttons.primaryButton.setDebouncedClickListener {
            findNavController().navigate(
                WifiSetupCellularEthernetFragmentDirections
                    .actionToWifiSetupStartWithHubSerial(args.hubSerial)
            )
        }
        binding!!.buttons.secondaryButton2.setOnClickListener(this::onNavigateClick)
        return binding!!.root
    }

    /**
     * The clicked view is ignored, and the skip action passes no hub serial.
     */
    private fun onNavigateClick(v: View) {
        findNavController().navigate(WifiSetupCellularEthernetFragmentDirections.actionToWifiSetupStart())
    }

}
