/*
 * Shows the screen reached when setup could not find the device, with a pairing animation, a
 * try-again button and a help button. The navigation arguments shape the screen: failCount picks
 * which secondary button gets a label, and forSettings makes text1 visible, which finishes the
 * hosting activity when tapped. The binding is held only from onCreateView until onDestroyView,
 * which clears it so the fragment does not keep a view it no longer shows.
 */
package com.braravio.smartweather.presentation.setup

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.braravio.smartweather.R
import app.binding.ScrollContentBinding
import logging.Logger2

class DeviceSetupNotFoundFragment : Fragment() {

    private var binding: ScrollContentBinding? = null
    private val args: DeviceSetupNotFoundFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ScrollContentBinding.inflate(inflater, container, false)

        binding?.buttons?.primaryButton?.setText(R.string.wfcarousel_try_again)
        // Only a count of exactly 1 labels secondaryButton1; 0, 2 or any other count labels
        // secondaryButton2 instead.
        if (args.failCount == 1) {
            binding?.buttons?.secondaryButton1?.setText(R.string.browse_for_help)
        } else {
            binding?.buttons?.secondaryButton2?.setText(R.string.button_get_local_help)
        }
        binding?.text2?.setText(R.string.wfcarousel_detect_searching_pairing)
        binding?.image?.apply {
            setImageResource(R.drawable.ic_hub_pairing)
            // Removing the tint lets the animation frames show in their own colours.
            ImageViewCompat.setImageTintList(this, null)
            try {
                // If the image is not an AnimationDrawable the cast throws, the error is logged
                // and the image stays still.
                val drawable = drawable as AnimationDrawable
                drawable.start()
            } catch (e: Exception) {
                Logger2.e(e)
            }
        }

        if (args.forSettings) {
            binding?.text1?.visibility = View.VISIBLE
        }
        // The listener is attached even when forSettings is false; text1 then keeps whatever
        // visibility the layout gives it.
        binding?.text1?.setOnClickListener {
            activity?.finish()
        }

        binding?.buttons?.primaryButton?.setDebouncedClickListener {
            // Pops back one entry so the user can try again from the previous screen.
            findNavController().popBackStack()
        }
        // Both secondary buttons lead to the same help page, whichever one received a label.
        binding?.buttons?.secondaryButton1?.setDebouncedClickListener {
            val direction =
                DeviceSetupNotFoundFragmentDirections.actionToWeatherStationHelpWebView()
            findNavController().navigate(direction)
        }
        binding?.buttons?.secondaryButton2?.setDebouncedClickListener {
            val direction = DeviceSetupNotFoundFragmentDirections.actionToWeatherStationHelpWebView()
            findNavController().navigate(direction)
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
