/*
 * Provides the single navigation action from the pairing-mode setup screen to the help web view,
 * passing a string resource id under "urlReference". Callers reach it only through the companion's
 * factory, which uses the manual URL resource when no id is given.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

class DeviceSetupPairingModeFragmentDirections private constructor() {
  private data class ActionDeviceSetupPairingModeFragmentToWeatherStationHelpWebViewFragment(
    public val urlReference: Int = R.string.help_manual_url
  ) : NavDirections {
    public override val actionId: Int = R.id.action_deviceSetupPairingModeFragment_to_weatherStationHelpWebViewFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("urlReference", this.urlReference)
        return result
      }
  }

  public companion object PairingModeDirectionsFactory {
    public fun actionToHelpWebView(urlReference: Int = R.string.help_manual_url): NavDirections =
        ActionDeviceSetupPairingModeFragmentToWeatherStationHelpWebViewFragment(urlReference)
  }
}
