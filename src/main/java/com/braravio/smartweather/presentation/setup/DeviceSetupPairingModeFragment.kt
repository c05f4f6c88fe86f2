/*
 * Shows pairing instructions with an animated hub image, a primary button that returns to the
 * device list and a help button that opens a help page. The image is set before the animation
 * starts, because the cast reads the drawable that setImageResource just loaded.
 */
package com.braravio.smartweather.presentation.setup

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.braravio.smartweather.R
import app.binding.HeaderTextBinding2
import logging.Logger2

class DeviceSetupPairingModeFragment : Fragment() {

    private var binding: HeaderTextBinding2? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = HeaderTextBinding2.inflate(inflater, container, false)

        binding?.buttons?.primaryButton?.setText(R.string.device_setup_pairing_open_app)
        binding?.textView?.setText(R.string.device_setup_pairing_put_back)
        binding?.imageView?.apply {
            setImageResource(R.drawable.ic_hub_pairing)

            try {
                // A drawable that is not an AnimationDrawable makes the cast throw; the error is
                // logged and the image is shown without animation.
                val drawable = drawable as AnimationDrawable
                drawable.start()
            } catch (e: Exception) {
                Logger2.e(e)
            }
        }
        binding?.buttons?.secondaryButton2?.setText(R.string.device_setup_pairing_get_help)

        binding?.buttons?.primaryButton?.setDebouncedClickListener {
            // Pops every entry above the device list but keeps the list itself, because inclusive
            // is false; if the list is not on the back stack, nothing is popped.
            findNavController().popBackStack(R.id.menu_device_list, false)
        }
        binding?.buttons?.secondaryButton2?.setDebouncedClickListener {
            val direction = DeviceSetupPairingModeFragmentDirections.actionToHelpWebView()
            findNavController().navigate(direction)
        }

        return binding?.root
    }

}
