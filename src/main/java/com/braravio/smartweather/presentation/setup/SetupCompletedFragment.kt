/*
 * Shows the last setup screen. Done starts MainActivity with a cleared task and closes the setup
 * activity. The image, title and extra button depend on the first network entry of the hub held in
 * the SetupViewModel, which this fragment shares with its activity. The hub's location, looked up
 * through StationManager, supplies the public name in the message. With no network data the
 * display name falls back to "tempest", which picks the default image and the plain title.
 */
package com.braravio.smartweather.presentation.setup

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.MainActivity
import app.binding.CardItemBinding
import app.station.manager.StationManager
import app.weather.LocationUtils
import app.weather.TimeZoneUtils

class SetupCompletedFragment : Fragment() {
    private var binding: CardItemBinding? = null
    /**
     * Scoped to the activity, so it sees the hub that earlier wizard screens stored.
     */
    private val viewModel: SetupViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CardItemBinding.inflate(inflater, container, false)

        if (binding == null) return null

        val binding = binding!!

        binding.buttons.primaryButton.setText(R.string.done_button_text)
        binding.buttons.secondaryButton2.setText(R.string.visit_support_instructions_text)

        binding.buttons.primaryButton.setDebouncedClickListener {
            val mainActivityIntent = Intent(context, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes the wizard from the back stack, so Back from
            // MainActivity cannot return into setup.
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(mainActivityIntent)

            activity?.finish()
        }

        binding.titleText.visibility = View.VISIBLE

        val networkData = viewModel.hub?.networkData?.firstOrNull()
        // A null hub or locationId is looked up as 0; a null location leaves the name empty.
        val location = StationManager.getInstance(context).getLocation(viewModel.hub?.locationId ?: 0)

        val name = location?.publicName ?: ""

        // Example: a hub with no network data gives "tempest" and an empty deep link, so the
        // default branch below runs.
        val networkDisplayName = networkData?.networkDisplayName ?: "tempest"
        val deepLink = networkData?.networkDeepLink ?: ""
        val description = getString(
            R.string.network_setup_complete_message,
            name,
            networkDisplayName,
            networkDisplayName
        )

        // Uses third_party_provider when the fragment has no context.
        val networkIconRes = context?.let { LocationUtils.getNetworkIconRes(it, networkDisplayName) } ?: R.drawable.third_party_provider

        Log.i("custom-network", "The network display name is $networkDisplayName, the network deep link is $deepLink, and the network description is $description")

        // Update the image, title, and description
        if (networkDisplayName == "tempest") {
            binding.imageView.setImageResource(R.drawable.setup_stations)
            binding.titleText.setText(R.string.setup_completed_title)
        } else {
            binding.imageView.setImageResource(networkIconRes)
            val text = getString(R.string.setup_completed_title) + "\n\n" + description
            binding.titleText.text = text
            binding.buttons.secondaryButton1.visibility = View.VISIBLE
            binding.buttons.secondaryButton1.text = getString(R.string.setup_completed_link_text, networkDisplayName)
        }
        // This listener is set in both branches, but the button is made visible only for a network
        // other than "tempest".
        binding.buttons.secondaryButton1.setDebouncedClickListener {
            TimeZoneUtils.openUrl(activity, deepLink)
        }

        binding.buttons.secondaryButton2.setDebouncedClickListener {
            TimeZoneUtils.openUrl(activity, getString(R.string.setup_instruction_url))
        }

        return binding.root
    }
}
