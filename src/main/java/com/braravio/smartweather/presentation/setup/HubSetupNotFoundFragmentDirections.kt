/*
 * Offers the single direction from the hub-not-found screen to the weather station help web view.
 * It carries a string resource id that defaults to the support URL. That id is put under
 * "urlReference" in a new Bundle each time arguments is read.
 */
package com.braravio.smartweather.presentation.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import com.braravio.smartweather.R

class HubSetupNotFoundFragmentDirections private constructor() {
  private data class ActionHubSetupNotFoundFragmentToWeatherStationHelpWebViewFragment(
    val urlReference: Int = R.string.url_support_weather_station
  ) : NavDirections {
    override val actionId: Int = R.id.action_hubSetupNotFoundFragment_to_weatherStationHelpWebViewFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("urlReference", this.urlReference)
      return result
    }
  }

  companion object {
    fun createWeatherStationHelpAction(urlReference: Int = R.string.url_support_weather_station):
        NavDirections = ActionHubSetupNotFoundFragmentToWeatherStationHelpWebViewFragment(urlReference)
  }
}
