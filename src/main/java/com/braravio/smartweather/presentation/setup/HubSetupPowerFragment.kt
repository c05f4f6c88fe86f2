/*
 * Asks the user to power on the device before the search for it. Continue passes the six arguments
 * this screen received, in the same order, to the device setup confirm action. That way the
 * location, the hub serial and the settings and replace-device values reach the next step
 * unchanged. Skip takes the power-done action.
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

/**
 * Asks the user to power on the device to add. Continue goes on to the device search with this
 * screen's six arguments unchanged; skip ends the setup.
 */
class HubSetupPowerFragment : Fragment() {
    private val args: HubSetupPowerFragmentArgs by navArgs()
    private var binding: CardItemBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CardItemBinding.inflate(inflater, container, false)
        // INVISIBLE, not GONE, keeps the unused button's space in the row.
        binding!!.buttons.secondaryButton1.visibility = View.INVISIBLE
        binding!!.buttons.primaryButton.setText(R.string.continue_text)
        binding!!.buttons.secondaryButton2.setText(R.string.skip_this_step)
        binding!!.imageView.setImageResource(R.drawable.ic_device_search)
        binding!!.titleText.setText(R.string.hub_setup_power_title)
        binding!!.subtitleText.setText(R.string.hub_setup_power_text)

        binding!!.buttons.primaryButton.setDebouncedClickListener {
            // The arguments are passed by position, so their order must follow the parameters of
            // actionToDeviceSetupConfirm.
            findNavController().navigate(
                SetupNavDirections.actionToDeviceSetupConfirm(
                    args.locationId,
                    args.hubSerial,
                    args.forSettings,
                    args.forReplaceDevice,
                    args.deviceToReplaceId,
                    args.deviceToReplaceSerial
                )
            )
        }
        // Skipping leaves this screen without going to the device search.
        binding!!.buttons.secondaryButton2.setDebouncedClickListener {
            findNavController().navigate(SetupNavDirections.actionToHubSetupPowerDone())
        }
        return binding!!.root
    }
}
