/*
 * Shows the ethernet step of the Wi-Fi setup flow on the shared card layout, with its own header
 * image and texts. The primary button passes the hub serial from the navigation arguments on to
 * the setup start destination. The skip button navigates through an action without arguments, so
 * the serial is not carried forward on that path.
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

class WifiSetupEthernetFragment : Fragment() {
    private val args: WifiSetupEthernetFragmentArgs by navArgs()
    private var binding: CardItemBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CardItemBinding.inflate(inflater, container, false)
        // INVISIBLE keeps the first secondary button's slot in the layout while hiding it.
        binding!!.buttons.secondaryButton1.visibility = View.INVISIBLE
        binding!!.buttons.primaryButton.setText(R.string.wifi_setup_ethernet_button)
        binding!!.buttons.secondaryButton2.visibility = View.VISIBLE
        binding!!.buttons.secondaryButton2.setText(R.string.skip_this_step)
        binding!!.imageView.setImageResource(R.drawable.wifi_basics_header5)
        binding!!.subtitleText.setText(R.string.wifi_setup_ethernet_text)
        binding!!.titleText.setText(R.string.wifi_setup_ethernet_title)

        // The serial is read from args only when this click fires.
        binding!!.buttons.primaryButton.setDebouncedClickListener {
            findNavController().navigate(
                ActionWifiSetupEthernetDirections
                    .actionToWifiSetupStartFragment(args.hubSerial)
            )
        }
        binding!!.buttons.secondaryButton2.setOnClickListener(this::onNavigateClick)
        return binding!!.root
    }

    /**
     * The view argument is unused and the skip action carries no hub serial.
     */
    private fun onNavigateClick(v: View) {
        findNavController().navigate(ActionWifiSetupEthernetDirections.actionWithoutArguments())
    }

}
