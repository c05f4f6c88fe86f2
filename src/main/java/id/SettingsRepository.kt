/*
 * Wraps two injected API services in suspend calls that turn any thrown Exception into a logged
 * error and a null result, so callers check for null instead of catching. Each method passes its
 * arguments unchanged to one service call and returns that call's value on success. Cancellation
 * is rethrown rather than swallowed, so a cancelled coroutine still stops. No state is kept
 * between calls, so the methods can be called in any order.
 */
package id

import com.braravio.weatherstationsdk.sdk.model.device.DeviceLockedStatus
import com.braravio.weatherstationsdk.sdk.model.location.ArbitraryLocation
import com.braravio.weatherstationsdk.sdk.model.location.Diagnostics
import com.braravio.weatherstationsdk.sdk.model.location.LocationGeo
import com.braravio.weatherstationsdk.sdk.model.location.LocationSuggestionData
import com.braravio.weatherstationsdk.sdk.model.location.LocationSuggestions
import com.braravio.weatherstationsdk.sdk.model.location.LocationsResponse
import com.braravio.weatherstationsdk.sdk.model.location.PostLocationResponse
import logging.Logger2
import app.station.model.DeviceStatus
import java.util.concurrent.CancellationException

/**
 * Only the two services are held; locationsService backs every method except
 * getDeviceLockedStatus.
 */
class SettingsRepository(
    private val locationsService: LocationApi,
    private val devicesService: DeviceLockedStatusApi
) {

    /**
     * The CancellationException catch must come first: CancellationException is itself an
     * Exception, so with the order reversed a cancelled request would be logged and turned into
     * null instead of ending the coroutine.
     */
    suspend fun getDeviceLockedStatus(deviceId: String?): DeviceLockedStatus? =
        try { devicesService.getDeviceLockedStatus(deviceId) } catch (e: CancellationException) { throw e } catch (e: Exception) {
            // The method name fills the %s, giving a message like
            // "SettingsRepository.getDeviceLockedStatus failed", and the caught exception is
            // passed along with it.
            Logger2.logError(e, "SettingsRepository.%s failed", "getDeviceLockedStatus"); null
        }

    suspend fun getLocationGeo(lat: Float, lon: Float): LocationGeo? =
        try { locationsService.getLocationGeo(lat, lon) } catch (e: CancellationException) { throw e } catch (e: Exception) {
            Logger2.logError(e, "SettingsRepository.%s failed", "getLocationGeo"); null
        }

    suspend fun getArbitraryLocations(): LocationsResponse? =
        try { locationsService.getLocations() } catch (e: CancellationException) { throw e } catch (e: Exception) {
            Logger2.logError(e, "SettingsRepository.%s failed", "getArbitraryLocations"); null
        }

    suspend fun getLocationSuggestions(
        query: String?,
        lat: Double?,
        lon: Double?
    ): LocationSuggestions? =
        try { locationsService.getLocationSuggestions(query, lat, lon) } catch (e: CancellationException) { throw e } catch (e: Exception) {
            Logger2.logError(e, "SettingsRepository.%s failed", "getLocationSuggestions"); null
        }

    suspend fun postArbitraryLocation(body: ArbitraryLocation?): PostLocationResponse? =
        try { locationsService.postArbitraryLocation(body) } catch (e: CancellationException) { throw e } catch (e: Exception) {
            Logger2.logError(e, "SettingsRepository.%s failed", "postArbitraryLocation"); null
        }

    suspend fun getLocationSuggestionData(
        placeId: String?
    ): LocationSuggestionData? =
        try { locationsService.getLocationSuggestionData(placeId) } catch (e: CancellationException) { throw e } catch (e: Exception) {
            Logger2.logError(e, "SettingsRepository.%s failed", "getLocationSuggestionData"); null
        }

    /**
     * Uses the three-argument overload of getLocationGeo, passing displayId through even when it
     * is null.
     */
    suspend fun getLocationGeoWithOptions(
        lat: Float,
        lon: Float,
        displayId: Int?
    ): LocationGeo? =
        try { locationsService.getLocationGeo(lat, lon, displayId) } catch (e: CancellationException) { throw e } catch (e: Exception) {
            // Logs under the name getLocationGeo, the same as the two-argument method, so failures
            // from the two methods produce identical messages.
            Logger2.logError(e, "SettingsRepository.%s failed", "getLocationGeo"); null
        }

    /**
     * On success this returns the DeviceStatus from the delete call; on failure it returns null.
     */
    suspend fun deleteArbitraryLocation(locationId: Int): DeviceStatus? =
        try { locationsService.deleteArbitraryLocation(locationId) } catch (e: CancellationException) { throw e } catch (e: Exception) {
            Logger2.logError(e, "SettingsRepository.%s failed", "deleteArbitraryLocation"); null
        }

    suspend fun getLocationDiagnostics(locationId: Int): Diagnostics? =
        try { locationsService.getDiagnostics(locationId) } catch (e: CancellationException) { throw e } catch (e: Exception) {
            Logger2.logError(e, "SettingsRepository.%s failed", "getLocationDiagnostics"); null
        }
}
