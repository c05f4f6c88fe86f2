/*
 * Runs location searches through a settings repository and publishes them as LiveData for the view
 * to observe. search launches a coroutine in the view model's scope, which is cancelled when the
 * view model is cleared. A successful response becomes a list of named results followed by one
 * arbitrary-location entry. fetchLocationData is a suspend passthrough that looks up details for a
 * chosen key.
 */
package com.braravio.smartweather.presentation.locationlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braravio.weatherstationsdk.sdk.model.location.LocationSuggestionData
import id.SettingsRepository
import kotlinx.coroutines.launch

class LocationSearchViewModel(private val settingsRepository: SettingsRepository) : ViewModel() {

    val results = MutableLiveData<List<LocationSearchResult>>()

    suspend fun fetchLocationData(key: String): LocationSuggestionData? {
        return settingsRepository.getLocationSuggestionData(key)
    }

    fun search(term: String, lat: Double?, lon: Double?) {

        viewModelScope.launch() {

            try {
                val responseObject = settingsRepository.getLocationSuggestions(term, lat, lon)

                responseObject?.let { result ->
                    if (result.status?.statusCode == 0) {
                        val items = result.suggestions.map {
                            LocationSearchResult.LocationResult(it.name, it.key
                            )
                        }.toMutableList<LocationSearchResult>()
                        // Appended last, so the list still holds this entry when suggestions is
                        // empty.
                        items.add(LocationSearchResult.ArbitraryLocationItem)
                        // Setting value directly needs the main thread, which is where
                        // viewModelScope runs this coroutine by default.
                        results.value = items
                    }
                }
            } catch (ex: Exception) {
                // TODO: Handle errors.
            }
        }
    }
}
