/*
 * Builds the list of locations a widget can be set to and publishes it through Compose state.
 * updateWidgetConfigurationItems launches the fetch in viewModelScope and replaces the state only
 * on success. A non-null result always lists a "current" entry first, then hardware locations,
 * then arbitrary ones. currentLocationName should be set before calling update, because it is
 * copied into that first entry at fetch time.
 */
package com.braravio.smartweather.presentation.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braravio.weatherstationsdk.sdk.model.location.ArbitraryLocationResponse
import id.SettingsRepository
import kotlinx.coroutines.launch

class WidgetConfigurationViewModel(private val settingsRepository: SettingsRepository) : ViewModel() {

    /**
     * Starts as an empty list, so the UI shows nothing until the first successful fetch.
     */
    val widgetConfigurationState: MutableState<WidgetConfigurationState.WidgetConfigurationList> = mutableStateOf(WidgetConfigurationState.WidgetConfigurationList(
        emptyList()))
    var currentLocationName: String = ""

    private suspend fun fetchWidgetConfigurationItems(): WidgetConfigurationState.WidgetConfigurationList {

        timber.log.Timber.d("Getting arbitrary locations.")
        // A null response yields an empty list, without even the current-location entry.
        val locations =
            settingsRepository.getArbitraryLocations() ?: return WidgetConfigurationState.WidgetConfigurationList(
                emptyList())

        val fullLocations = mutableListOf<WidgetConfigurationItem>()

        // Convert arbitrary locations
        val arbitraryLocations = locations.arbitraryLocations.filterNotNull().map { arbitraryLocation ->
            arbitraryLocation.toWidgetItem(arbitraryLocation.arbitraryLocationId, "arbitrary")
        }

        timber.log.Timber.d("${arbitraryLocations.size} arbitrary locations")

        // Convert hardware locations
        val hardwareLocations = locations.locations.filterNotNull().map { hardwareLocation ->
            hardwareLocation.toWidgetItem(hardwareLocation.locationId, "hardware")
        }

        timber.log.Timber.d("${hardwareLocations.size} locations")

        // Add a "Your current location" entry
        fullLocations.add(WidgetConfigurationItem(
            name = currentLocationName,
            type = "current"
        ))

        // Add converted locations to the full locations list
        fullLocations.addAll(hardwareLocations)
        // For example, two hardware locations and one arbitrary location give four items: current,
        // hardware, hardware, arbitrary.
        fullLocations.addAll(arbitraryLocations)

        timber.log.Timber.d("Full location list \n" + fullLocations.joinToString("\n") { it.type + "\t" + it.locationId + "\t" + it.name + " (" + it.lat + ", " + it.lon + ")" })

        return WidgetConfigurationState.WidgetConfigurationList(fullLocations)
    }

    /**
     * Both location kinds share this mapping, and the caller supplies which id field to use and
     * the type tag, which matches the values the widget provider switches on.
     */
    private fun ArbitraryLocationResponse.toWidgetItem(locationId: Int, type: String): WidgetConfigurationItem {
        return WidgetConfigurationItem(
            name = name,
            type = type,
            lat = latitude,
            lon = longitude,
            locationId = locationId,
        )
    }

    fun updateWidgetConfigurationItems() {
        viewModelScope.launch {
            try {
                widgetConfigurationState.value = fetchWidgetConfigurationItems()
            } catch (e: Exception) {
                // Failures leave the current state unchanged
                timber.log.Timber.e(e, "Failed to get widget configuration locations.")
            }
        }
    }
}
