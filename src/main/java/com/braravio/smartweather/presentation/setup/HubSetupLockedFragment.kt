/*
 * Tells the user that the chosen hub is locked and names stationId from the arguments in the text.
 * Learn more navigates to the locked-hub web view; cancel pops back one destination.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.binding.CardItemBinding
import com.braravio.smartweather.R

/**
 * The chosen hub belongs to another account. Learn more opens the page on locked hubs; back
 * returns to the hub list.
 */
class HubSetupLockedFragment : Fragment() {
    private var binding: CardItemBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Reads the arguments built by HubSetupListFragmentDirections.actionToHubSetupLocked.
        val args = HubSetupLockedFragmentArgs.fromBundle(requireArguments())
        binding = CardItemBinding.inflate(inflater, container, false)
        binding!!.titleText.setText(R.string.hub_setup_locked_title)
        // stationId is formatted into the text. When the list screen passed none, it is -1.
        binding!!.subtitleText.text = getString(R.string.hub_setup_locked_text, args.stationId)
        binding!!.imageView.setImageResource(R.drawable.ic_hub_pairing)
        binding!!.buttons.primaryButton.setText(R.string.hub_setup_locked_learn_more)
        // INVISIBLE rather than GONE keeps the unused button's space, so the other two buttons
        // stay in place.
        binding!!.buttons.secondaryButton1.visibility = View.INVISIBLE
        binding!!.buttons.secondaryButton2.setText(R.string.app_cancel)
        binding!!.buttons.primaryButton.setDebouncedClickListener {
            findNavController().navigate(HubSetupLockedFragmentDirections.toHubLockedWebView())
        }
        binding!!.buttons.secondaryButton2.setDebouncedClickListener {
            findNavController().popBackStack()
        }
        return binding!!.root
    }
}
