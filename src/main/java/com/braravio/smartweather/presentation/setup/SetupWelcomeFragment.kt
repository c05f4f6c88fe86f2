/*
 * Shows the first setup card with a single OK button, with both secondary buttons hidden. Tapping
 * OK checks whether fine location is already granted and navigates with
 * SetupButtonStyles.primaryButtonStyle when it is, or SetupButtonStyles.secondaryButtonStyle
 * otherwise.
 */
package com.braravio.smartweather.presentation.setup

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.braravio.smartweather.R
import app.binding.CardItemBinding

class SetupWelcomeFragment : Fragment() {

    private var binding: CardItemBinding? = null

    //region LIFECYCLE
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CardItemBinding.inflate(inflater, container, false)
        binding?.let { binding ->

            binding.buttons.apply {
                secondaryButton1.visibility = View.INVISIBLE
                secondaryButton2.visibility = View.INVISIBLE
                primaryButton.setText(R.string.ok)
            }

            binding.apply {

                imageView.setImageResource(R.drawable.weather_sea_bg)
                subtitleText.setText(R.string.thank_you_for_download_messages)
                titleText.setText(R.string.thank_you_for_downloading)

                //-------------------
                // PRIMARY
                //-------------------

                buttons.primaryButton.setDebouncedClickListener {
                    // The permission is checked at tap time, so a grant made while this card was
                    // open still counts. A null context fails the check and takes the second
                    // route.
                    if (context?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) } == PackageManager.PERMISSION_GRANTED) {
                        findNavController().navigate(SetupButtonStyles.primaryButtonStyle())
                    } else {
                        findNavController().navigate(SetupButtonStyles.secondaryButtonStyle())
                    }
                }
            }
        }

        return binding?.root
    }

    //endregion
}
