/*
 * Shows the cellular step of the Wi-Fi setup flow on the shared card layout, with its texts, image
 * and button labels set from resources. The primary button forwards the hub serial from the
 * navigation arguments to the setup start destination. The second secondary button skips the step
 * through an action that carries no arguments.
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

class WifiSetupCellularFragment : Fragment() {
    private val args: WifiSetupCellularFragmentArgs by navArgs()
    private var binding: CardItemBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CardItemBinding.inflate(inflater, container, false)
        // INVISIBLE keeps the unused button's space in the layout instead of collapsing it.
        binding!!.buttons.secondaryButton1.visibility = View.INVISIBLE
        binding!!.buttons.primaryButton.setText(R.string.wifi_setup_cellular_button)
        binding!!.buttons.secondaryButton2.visibility = View.VISIBLE
        binding!!.buttons.secondaryButton2.setText(R.string.skip_this_step)
        binding!!.imageView.setImageResource(R.drawable.wifi_basics_header4)
        binding!!.subtitleText.setText(R.string.wifi_setup_cellular_text)
        binding!!.titleText.setText(R.string.wifi_setup_cellular_title)

        // hubSerial is read from args at click time, so a missing argument only fails once this
        // button is pressed.
        binding!!.buttons.primaryButton.setDebouncedClickListener {
            findNavController().navigate(
                ActionWifiSetupCellularDirections
                    .actionToWifiSetupStartFragment(args.hubSerial)
            )
        }
        binding!!.buttons.secondaryButton2.setOnClickListener(this::onNavigateClick)
        return binding!!.root
    }

    /**
     * The skip path drops the hub serial; the view parameter exists only to match the click
     * listener signature.
     */
    private fun onNavigateClick(v: View) {
        findNavController().navigate(ActionWifiSetupCellularDirections.actionWithoutArguments())
    }

}
