/*
 * Provides navigation from the device-not-found setup screen: either a plain action with no
 * arguments, or an action to the help web view that carries a string resource id. When no id is
 * given, the help action falls back to the manual URL resource.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

class DeviceSetupNotFoundFragmentDirections private constructor() {
  private data class ActionDeviceSetupNotFoundFragmentToWeatherStationHelpWebViewFragment(
    public val urlReference: Int = R.string.help_manual_url
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_weather_station_help_web_view

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The resource id itself is stored under "urlReference", not the resolved text, so the
        // receiver has to look the string up.
        result.putInt("urlReference", this.urlReference)
        return result
      }
  }

  public companion object DeviceSetupNotFoundDirectionsFactory {
    public fun actionWithoutArguments(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceSetupNotFoundFragment_without_arguments)

    public fun actionToWeatherStationHelpWebView(urlReference: Int = R.string.help_manual_url): NavDirections =
        ActionDeviceSetupNotFoundFragmentToWeatherStationHelpWebViewFragment(urlReference)
  }
}
