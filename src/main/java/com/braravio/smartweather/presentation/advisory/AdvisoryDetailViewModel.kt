/*
 * Loads one weather alert by id and exposes it as screen state through LiveData. The state starts
 * as LoadingDetail. getAlert runs the repository call in viewModelScope and then sets EmptyDetail
 * or an Alert. toAlertDetail builds the Alert: it turns epoch seconds into a display time range,
 * takes the map corners from the bounding box, and gets the outline rings from extractPolygons.
 */
package com.braravio.smartweather.presentation.advisory

import advisory.formatTimeRange
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braravio.weatherstationsdk.sdk.advisory.model.AlertResponse
import kotlinx.coroutines.launch
import logging.Logger2
import repository.AdvisoryRepository

class AdvisoryDetailViewModel(
    private val advisoryRepository: AdvisoryRepository,
) : ViewModel() {
    val state = MutableLiveData<DetailState>(DetailState.LoadingDetail)

    fun getAlert(id: String, timeZone: String) {
        viewModelScope.launch {
            try {
                val result = advisoryRepository.getAlert(id)
                // A missing alert and a thrown exception both end in EmptyDetail, so the screen
                // cannot tell them apart.
                if (result == null) {
                    state.setValue(DetailState.EmptyDetail)
                } else {
                    state.setValue(toAlertDetail(result, timeZone))
                }
            } catch (e: Exception) {
                // The catch also covers failures inside toAlertDetail, such as a bounding box with
                // fewer than three vertices.
                Logger2.e(e)
                state.setValue(DetailState.EmptyDetail)
            }
        }
    }

    private fun toAlertDetail(
        alertResponse: AlertResponse,
        timeZone: String,
    ): DetailState.Alert {
        // formatTimeRange is given milliseconds, so epoch seconds are multiplied by 1000; for
        // example, 60 becomes 60000.
        val endTime = alertResponse.alert.endsEpoch * 1000L
        val startTime = alertResponse.alert.startEpoch * 1000L
        // Only the first bounding-box polygon is read. With none, both corners fall back to [0.0,
        // 0.0].
        val boundingBox = alertResponse.alert.geom.boundingBox.coordinates.firstOrNull()
        val northPoint =
            if (boundingBox != null) {
                // Vertex 2 becomes the north-east corner and vertex 0 the south-west corner, each
                // with its two values swapped into [point[1], point[0]].
                listOf(boundingBox[2][1], boundingBox[2][0])
            } else {
                listOf(0.0, 0.0)
            }
        val southPoint =
            if (boundingBox != null) {
                listOf(boundingBox[0][1], boundingBox[0][0])
            } else {
                listOf(0.0, 0.0)
            }
        return DetailState.Alert(
            title = alertResponse.alert.event,
            time = formatTimeRange(startTime, endTime, timeZone),
            description = alertResponse.alert.description,
            color = "#${alertResponse.alert.color}",
            northeast = northPoint,
            southwest = southPoint,
            polygons = extractPolygons(alertResponse),
        )
    }

    // Keeps only the first ring of each polygon.
    private fun extractPolygons(alertResponse: AlertResponse): List<List<List<Double>>> {
        // A polygon with no rings becomes an empty list, which keeps one entry per polygon.
        return alertResponse.alert.geom.geom.coordinates.map { points -> points.firstOrNull() ?: emptyList() }
    }

    sealed class DetailState {
        object LoadingDetail : DetailState()

        object EmptyDetail : DetailState()

        data class Alert(
            val title: String = "",
            val time: String = "",
            val description: String = "",
            val color: String = "",
            val northeast: List<Double> = listOf(0.0, 0.0),
            val southwest: List<Double> = listOf(0.0, 0.0),
            val polygons: List<List<List<Double>>> = emptyList(),
        ) : DetailState()
    }
}
