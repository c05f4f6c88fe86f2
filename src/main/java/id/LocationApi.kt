/*
 * Declares the Retrofit endpoints for locations: listing, adding and deleting arbitrary locations,
 * address suggestions and their detail data, per-id diagnostics, and lookup by coordinates. Each
 * endpoint is a suspend function that returns the parsed body directly, so an HTTP error surfaces
 * as an exception in the calling coroutine. Relative paths resolve against the base URL of the
 * Retrofit instance that builds this interface.
 */
package id

import com.braravio.weatherstationsdk.sdk.model.location.ArbitraryLocation
import com.braravio.weatherstationsdk.sdk.model.location.Diagnostics
import com.braravio.weatherstationsdk.sdk.model.location.LocationGeo
import com.braravio.weatherstationsdk.sdk.model.location.LocationSuggestionData
import com.braravio.weatherstationsdk.sdk.model.location.LocationSuggestions
import com.braravio.weatherstationsdk.sdk.model.location.LocationsResponse
import com.braravio.weatherstationsdk.sdk.model.location.PostLocationResponse

import app.station.model.DeviceStatus

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LocationApi {
    /**
     * The query flag is fixed in the path string, so arbitrary locations are always listed
     * together with the others.
     */
    @GET("locations?include_arbitrary_locations=true")
    suspend fun getLocations(): LocationsResponse

    @POST("arbitrary_locations")
    suspend fun postArbitraryLocation(
        @Body locationGeo: ArbitraryLocation?
    ): PostLocationResponse

    /**
     * The id is substituted into the path, and the response body is parsed as a DeviceStatus.
     */
    @DELETE("arbitrary_locations/{locationId}")
    suspend fun deleteArbitraryLocation(
        @Path("locationId") locationId: Int
    ): DeviceStatus

    /**
     * Get a list of address suggestions for a given address/name parameter. Must provide a name, lat or lon are optional parameters.
     */
    @GET("location_suggestions")
    suspend fun getLocationSuggestions(@Query("name") name: String?, @Query("lat") lat: Double?, @Query("lon") lon: Double?,  ): LocationSuggestions

    /**
     * A null key makes Retrofit drop the key parameter instead of sending an empty value.
     */
    @GET("location_suggestion_data")
    suspend fun getLocationSuggestionData(@Query("key") key: String?,  ): LocationSuggestionData

    /**
     * The diagnostics id is sent as a path segment, not as a query parameter.
     */
    @GET("diagnostics/{id}")
    suspend fun getDiagnostics(@Path("id") id: Int): Diagnostics
    /**
    @param lat latitude
    @param lon longitude
    @param level Optional.
     */
    @GET("location_geo")
    suspend fun getLocationGeo(@Query("lat") lat: Float, @Query("lon") lon: Float, @Query("level") level: Int? = null): LocationGeo


}
