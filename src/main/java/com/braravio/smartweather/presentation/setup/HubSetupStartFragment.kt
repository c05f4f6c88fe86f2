/*
 * Shows the opening hub setup screen. It inflates a shared header-text layout, fills in the
 * message, the button labels and an illustration, and wires two buttons. The primary button moves
 * on to the hub power step, and the second secondary button opens the full-screen help message.
 * The binding is kept in a field, and its root becomes the fragment's view.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.braravio.smartweather.R
import app.binding.HeaderTextBinding2
import extensions.fullScreenHelpWebViewMessage

class HubSetupStartFragment : Fragment() {

    private var binding: HeaderTextBinding2? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = HeaderTextBinding2.inflate(inflater, container, false)?.apply {
            // INVISIBLE hides the first secondary button but keeps its space in the layout, unlike
            // GONE.
            buttons.secondaryButton.visibility = View.INVISIBLE
            textView.setText(R.string.hub_setup_ready_message)
            buttons.primaryButton.setText(R.string.all_next)
            buttons.secondaryButton2.setText(R.string.hub_setup_cannot_find_hub)
            imageView.setImageResource(R.drawable.wf_nut_upright_illustration)
            buttons.primaryButton.setDebouncedClickListener {
                findNavController().navigate(
                    HubSetupStartDirections.actionToHubSetupPower()
                )
            }

            buttons.secondaryButton2.setDebouncedClickListener {
                activity.fullScreenHelpWebViewMessage()
            }
        }
        // Returns null only if inflation produced no binding.
        return binding?.root
    }
}
