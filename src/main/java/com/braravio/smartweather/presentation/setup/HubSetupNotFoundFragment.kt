/*
 * Explains that no hub was found and shows failCount from the arguments in the message. Try again
 * pops back to the previous destination, the search; help navigates to the weather station help
 * action.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.ScrollContentBinding
import com.braravio.smartweather.R

/**
 * Shown when the hub search found no hub. Try again goes back to the search; help opens the
 * weather station support page.
 */
class HubSetupNotFoundFragment : Fragment() {
    private val args: HubSetupNotFoundFragmentArgs by navArgs()
    private var binding: ScrollContentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ScrollContentBinding.inflate(inflater, container, false)
        binding?.image?.setImageResource(R.drawable.ic_hub_pairing)
        // failCount is formatted into the message; it is 0 when the list screen passed none.
        binding?.text2?.text = getString(R.string.hub_setup_not_found_message, args.failCount)
        binding?.buttons?.primaryButton?.setText(R.string.wfcarousel_try_again)
        binding?.buttons?.secondaryButton1?.visibility = View.INVISIBLE
        binding?.buttons?.secondaryButton2?.setText(R.string.button_get_local_help)
        binding?.buttons?.primaryButton?.setDebouncedClickListener {
            findNavController().popBackStack()
        }
        binding?.buttons?.secondaryButton2?.setDebouncedClickListener {
            findNavController().navigate(HubSetupNotFoundFragmentDirections.createWeatherStationHelpAction())
        }
        return binding?.root
    }

    /**
     * The view can be destroyed while the fragment stays on the back stack. Dropping binding keeps
     * the old view tree from being held, and the ?. calls above allow for it being null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
