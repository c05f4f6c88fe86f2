/*
 * Fetches the alerts for a latitude and longitude and exposes them as list-screen state through
 * LiveData. The state starts as LoadingState. getAlerts runs the repository call in
 * viewModelScope. A null result or any exception gives ErrorState; otherwise toListState checks
 * the status code and maps each alert into a row.
 */
package com.braravio.smartweather.presentation.advisory

import advisory.formatTimeRange
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braravio.weatherstationsdk.sdk.advisory.model.AdvisoryResponse
import kotlinx.coroutines.launch
import logging.Logger2
import repository.AdvisoryRepository

class AdvisoryListViewModel(
    private val advisoryRepository: AdvisoryRepository,
) : ViewModel() {
    val state = MutableLiveData<ListState>(ListState.LoadingState)

    fun getAlerts(
        latitude: Double,
        longitude: Double,
        timeZone: String,
    ) {
        viewModelScope.launch {
            try {
                val result = advisoryRepository.getAlerts(latitude, longitude)
                if (result == null) {
                    state.setValue(ListState.ErrorState)
                } else {
                    state.setValue(toListState(result, timeZone))
                }
            } catch (e: Exception) {
                Logger2.e(e)
                state.setValue(ListState.ErrorState)
            }
        }
    }

    private fun toListState(
        alertsResponse: AdvisoryResponse,
        timeZone: String,
    ): ListState {
        // A response whose statusCode is not 0 still counts as an error. Status 0 with no alerts
        // gives Alerts with an empty list, not ErrorState.
        return if (alertsResponse.status.statusCode != 0) {
            ListState.ErrorState
        } else {
            ListState.Alerts(
                alertsResponse.alerts.map { alert ->
                    val color = "#${alert.color}"
                    // The arguments are positional in the declared order, so the alert's event
                    // fills title. Epoch seconds are scaled to milliseconds as in the detail
                    // screen.
                    ListState.Alert(
                        alert.id,
                        alert.event,
                        alert.issuer,
                        formatTimeRange(alert.startEpoch * 1000L, alert.endsEpoch * 1000L, timeZone),
                        color,
                    )
                },
            )
        }
    }

    sealed class ListState {
        object LoadingState : ListState()

        object ErrorState : ListState()

        data class Alerts(val list: List<Alert>) : ListState()

        /**
         * Alert is not itself a ListState; it appears only as a row inside Alerts.list.
         */
        data class Alert(
            val id: String,
            val title: String,
            val issuer: String,
            val time: String,
            val color: String,
        )
    }
}
