/*
 * Confirms that a device was added to a location and offers the next step. The subtitle is built
 * from two string resources, the device name from the navigation args, and the location name
 * looked up through StationManager. The primary button has two outcomes. When reached from
 * settings, it restarts MainActivity in a fresh task. Otherwise it picks the next setup screen
 * from the hardware type held in the activity-scoped SetupViewModel. The secondary button returns
 * to the previous destination.
 */
package com.braravio.smartweather.presentation.setup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.MainActivity
import app.binding.CardItemBinding
import kotlinx.coroutines.launch
import app.station.manager.StationManager

class DeviceSetupAddedFragment : Fragment() {
    private var binding: CardItemBinding? = null
    /**
     * Scoped to the activity, so hardware stored by earlier setup screens in the same activity is
     * visible here.
     */
    private val setupViewModel: SetupViewModel by activityViewModels()
    private val args: DeviceSetupAddedArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CardItemBinding.inflate(inflater, container, false)
        //set button texts
        binding?.buttons?.primaryButton?.setText(R.string.have_more_general)
        binding?.buttons?.secondaryButton2?.setText(R.string.device_added)
        //set image
        binding?.imageView?.setImageResource(R.drawable.no_device)
        // build the description message
        val part1 = getString(R.string.DeviceSetupAddedDescriptionStart)
        val part2 = getString(R.string.DeviceSetupAddedDescriptionEnd)
        // If the location is missing or has no name, this falls back to an empty string, and the
        // message then ends with "part2 ." with no name before the period.
        val stationName = StationManager.getInstance(context)
            .getLocation(args.locationId)?.name ?: ""
        // For example, device "Rain Gauge" at location "Home" gives "<start> Rain Gauge <end>
        // Home.".
        val message = "$part1 ${args.deviceName} $part2 $stationName."
        // set subtitle
        binding?.subtitleText?.setText(message)


        // handle clicks
        binding?.buttons?.primaryButton?.setDebouncedClickListener {
            if (args.forSettings) {
                val intent = Intent(
                    context,
                    MainActivity::class.java
                ).apply {
                    // CLEAR_TASK together with NEW_TASK removes the existing activities of the
                    // task, so MainActivity becomes its root. The next line then finishes this
                    // activity as well.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                startActivity(intent)
                activity?.finish()
            } else {
                // Launched in the fragment's lifecycle scope, so the navigation is cancelled if
                // that lifecycle ends first.
                lifecycleScope.launch {
                    navigateToNextScreen()
                }
            }
        }

        binding?.buttons?.secondaryButton2?.setDebouncedClickListener {
            findNavController().navigateUp()
        }
        return binding?.root
    }

    private fun navigateToNextScreen() {
        // Type 1 goes to cellular-and-ethernet, 3 to cellular, and 4 or 5 to ethernet. Any other
        // value, including a null hardware, falls to the start action. For example, type 5
        // navigates with ethernetAction(hubSerial).
        when (setupViewModel.hardware?.hardwareType) {
            1 -> findNavController().navigate(
                DeviceSetupAddedDirections.cellularAndEthernetAction(
                    args.hubSerial
                )
            )

            3 -> findNavController().navigate(
                DeviceSetupAddedDirections.cellularAction(
                    args.hubSerial
                )
            )

            4, 5 -> findNavController().navigate(
                DeviceSetupAddedDirections.ethernetAction(
                    args.hubSerial
                )
            )

            else -> findNavController().navigate(
                DeviceSetupAddedDirections.startAction(
                    args.hubSerial
                )
            )

        }
    }


}
