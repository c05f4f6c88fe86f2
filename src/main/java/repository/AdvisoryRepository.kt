/*
 * Passes alert queries straight to the AdvisoryService, either alerts for a coordinate or one
 * alert by id, adding no caching or error handling.
 */
package repository

import app.advisory.AdvisoryService
import com.braravio.weatherstationsdk.sdk.advisory.model.AdvisoryResponse
import com.braravio.weatherstationsdk.sdk.advisory.model.AlertResponse

/**
 * Reads alerts through the AdvisoryService; errors reach the caller.
 */
class AdvisoryRepository(private val advisoryService: AdvisoryService) {

    suspend fun getAlerts(lat: Double, lon: Double): AdvisoryResponse? =
        advisoryService.getAlerts(lat, lon)

    suspend fun getAlert(id: String): AlertResponse? = advisoryService.getAlert(id)
}
