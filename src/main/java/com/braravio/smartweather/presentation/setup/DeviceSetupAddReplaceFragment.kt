/*
 * Shows a card screen with one choice and turns it into navigation. onCreateView inflates the
 * binding, fills in its texts and image, and wires both buttons. Each button forwards the same
 * three navigation arguments (locationId, hubSerial, forSettings) to its destination: Continue
 * goes to the hub power setup step, and replace goes to the replace list. Both clicks are
 * debounced.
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

class DeviceSetupAddReplaceFragment : Fragment() {

    /**
     * Stays null until onCreateView inflates it, which is why every access goes through safe
     * calls.
     */
    private var binding: CardItemBinding? = null

    /**
     * Read lazily from the fragment's arguments, and only touched inside the click handlers.
     */
    private val args: DeviceSetupAddReplaceFragmentArgs by navArgs()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CardItemBinding.inflate(inflater, container, false)
        binding?.run {
            // Set text values
            subtitleText.setText(R.string.addreplace_description)
            titleText.setText(R.string.want_to_add_or_replace)
            imageView.setImageResource(R.drawable.device_setup_replace_or_add)
            // Primary and secondary buttons
            buttons.primaryButton.setText(R.string.Continue)
            buttons.secondaryButton2.setText(R.string.replace)
            // Debounced, so a quick double tap triggers one navigation rather than two.
            buttons.primaryButton.setDebouncedClickListener {
                findNavController().navigate(
                    DeviceSetupAddReplaceDirections.hubSetupPowerAction(
                        args.locationId,
                        args.hubSerial,
                        args.forSettings
                    )
                )
            }

            // Forwards the same arguments as Continue, so the replace flow keeps the location, hub
            // and settings context.
            buttons.secondaryButton2.setDebouncedClickListener {
                findNavController().navigate(
                    DeviceSetupAddReplaceDirections.replaceListAction(
                        args.locationId,
                        args.hubSerial,
                        args.forSettings
                    )
                )
            }
        }
        // The binding was just assigned, so this returns the inflated root.
        return binding?.root
    }
}
