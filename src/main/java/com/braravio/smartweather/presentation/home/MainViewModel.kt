/*
 * Holds the state behind the Android home screen: the selected station or saved place, the user's
 * coordinates, a screen code, and LiveData for the current forecast and the location list. Callers
 * store ids and coordinates through the setters. The refreshForecast overloads then fetch from
 * ForecastRepository on viewModelScope and publish the result, or null, to forecast. refresh loads
 * saved places from SettingsRepository into locationsResponse. updateLocations turns such a
 * response into display rows by fetching each place's forecast concurrently and publishes them to
 * locationItems, falling back to rows built from the stations given to setLocations.
 */
package com.braravio.smartweather.presentation.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cell.CellRepository
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.locationlist.LocationItem
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse
import com.braravio.weatherstationsdk.sdk.model.location.ArbitraryLocationResponse
import com.braravio.weatherstationsdk.sdk.model.location.LocationsResponse
import app.weather.ForecastRepository
import id.SettingsRepository
import java.util.TimeZone
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import logging.Logger2
import model.StationInfo
import messages.CellularStatusMessage

/**
 * Every LiveData write below uses setValue from coroutines on viewModelScope, which dispatches on
 * the main thread; setValue is only legal there.
 */
class MainViewModel(
    private val forecastRepository: ForecastRepository,
    private val settingsRepository: SettingsRepository,
    private val cellRepository: CellRepository
) : ViewModel() {

    /**
     * Orders station entries by locationId so the saved-station rows come out in a stable order;
     * compareValues places a null id before any non-null one.
     */
    private class LocationIdComparator : Comparator<ArbitraryLocationResponse> {
        override fun compare(a: ArbitraryLocationResponse, b: ArbitraryLocationResponse): Int = compareValues(a?.locationId, b?.locationId)
    }

    /**
     * Same ordering for saved places, keyed on arbitraryLocationId.
     */
    private class ArbitraryLocationIdComparator : Comparator<ArbitraryLocationResponse> {
        override fun compare(a: ArbitraryLocationResponse, b: ArbitraryLocationResponse): Int = compareValues(a?.arbitraryLocationId, b?.arbitraryLocationId)
    }

    /**
     * Both items must be LocationItem.Location; any other subtype makes the cast throw
     * ClassCastException, which getRemoteLocations catches before keeping the unsorted order.
     */
    private class LocationItemOrderComparator : Comparator<LocationItem> {
        override fun compare(a: LocationItem, b: LocationItem): Int =
            compareValues((a as LocationItem.Location).sort, (b as LocationItem.Location).sort)
    }

    // Current user COORDINATES
    private var latitude: Double? = null
    /**
     * Both coordinates must be non-null for getRemoteLocations to add a row for the user's own
     * position.
     */
    private var longitude: Double? = null

    /**
     * Together with locationId, these ids are sent by the refreshForecast overload that takes no
     * ids; normally at most one of them is set.
     */
    private var arbitraryLocationId: Int? = null
    private var locationId: Int? = null

    /**
     * Read only by buildLocationItems, the fallback used when building rows from the server fails.
     */
    private var devices: List<StationInfo> = emptyList()

    fun setLatitude(latitude: Double?) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: Double?) {
        this.longitude = longitude
    }

    /** The station whose forecast and home screen are shown; null for any other place. */
    fun getStationId(): Int? = locationId

    fun setStationId(stationId: Int?) {
        locationId = stationId
    }

    /** The saved place (not a station) whose forecast is shown; null for a station. */
    fun getArbitraryLocationId(): Int? = arbitraryLocationId

    fun setArbitraryLocationId(arbitraryLocationId: Int?) {
        this.arbitraryLocationId = arbitraryLocationId
    }

    fun setLocations(stations: List<StationInfo>) {
        devices = stations
    }
    /**
     * Receives null after any failed fetch, so observers must handle a null value.
     */
    var forecast = MutableLiveData<ForecastResponse>()

    /**
     * The screen code MainActivity shows: 0 home, 1 history, 2 settings, 3 graph, 4 full-screen home,
     * 5 forecast, 6 and 7 hide and show the navigation bar, 8 air quality, 9 map.
     */
    private val navigation = MutableLiveData<Int>()

    fun getNavigation(): LiveData<Int> = navigation

    fun setNavigation(code: Int) {
        navigation.setValue(code)
    }

    /**
     * Starts on the home screen.
     */
    fun initialize() {
        setNavigation(0)
    }


    /**
     * Starts at 5 until setRefreshInterval replaces it.
     */
    val refreshInterval = MutableLiveData(5)
    var locationsResponse = MutableLiveData<LocationsResponse>()
        private set

    /**
     * Holds the last list built by updateLocations: rows with fetched forecasts, or the
     * device-only fallback.
     */
    val locationItems = MutableLiveData<List<LocationItem>>();

    //
    // Location display ordering
    //
    private var sortOrders: Map<Int?, Int> = mapOf<Int?, Int>()

    /**
     * Maps a row id to its display position; only saved-place rows are looked up, and an id with
     * no entry sorts last.
     */
    fun setLocationSorts(sortOrders: Map<Int?, Int>) {
        this.sortOrders = sortOrders
    }

    /**
     * Builds one row per stored station with a wifi icon and no condition icon or temperature;
     * sort is not assigned here.
     */
    private fun buildLocationItems(): List<LocationItem.Location> {
        val locations = (devices.map { device ->
            LocationItem.Location(
                id = device.locationId,
                name = device.name,
                locationIconId = R.drawable.ic_wifi,
                conditionIcon = null,
                temperature = null,
                lat = device.latitude,
                lon = device.longitude
            )
        }).toList()
        return locations
    }

    /**
     * Builds one display row for a single place. The id comes from the flags: usingUserLocation
     * gives null, isArbitrary gives arbitraryLocationId, otherwise locationId. For example,
     * isArbitrary=true, arbitraryLocationId=12 gives id 12. forecastDays is passed on as
     * forecastHours.
     */
    private suspend fun getLocationItem(
        isArbitrary: Boolean,
        usingUserLocation: Boolean,
        lat: Double,
        lon: Double,
        timezone: String,
        unitsTemp: String,
        unitsWind: String,
        unitsPressure: String,
        unitsDistance: String,
        unitsPrecip: String,
        unitsOther: String,
        forecastDays: Int,
        locationIconId: Int?,
        locationId: Int?,
        arbitraryLocationId: Int?,
    ): LocationItem.Location {
        // The fetch is inside the try below, so a network or parse failure produces the "---"
        // placeholder instead of propagating to the caller.
        var forecastResponse: ForecastResponse? = null
        // Assigned in both branches below, so exactly one row is returned for each call.
        var result: LocationItem.Location
        try {
        forecastResponse = forecastRepository.getForecast(
            lat = lat,
            lon = lon,
            unitsTemp = unitsTemp,
            unitsWind = unitsWind,
            unitsPressure = unitsPressure,
            unitsDistance = unitsDistance,
            unitsPrecip = unitsPrecip,
            unitsOther = unitsOther,
            forecastHours = forecastDays,
            stationId = locationId,
            arbitraryLocationId = arbitraryLocationId
        )

            // hasActiveAlerts is true only when the response carries a non-empty alert list; a
            // missing list counts as no alerts.
            result = LocationItem.Location(
                id =
                if (usingUserLocation) null
                else if (isArbitrary) arbitraryLocationId else locationId,
                name = forecastResponse?.locationName?: "",
                locationIconId = locationIconId,
                conditionIcon = forecastResponse?.currentConditions?.icon,
                temperature = forecastResponse?.currentConditions?.airTemperature,
                lat = lat,
                lon = lon,
                isArbitrary = isArbitrary,
                usingUserLocation = usingUserLocation,
                timezone = timezone,
                hasActiveAlerts = (forecastResponse?.alerts?.alerts?.isNotEmpty() == true)
            )
        }
        catch (e:Exception)
        {
            Logger2.error(e)
            // When getForecast itself threw, forecastResponse is still null, so the name is empty
            // and only the temperature placeholder marks the failure.
            result = LocationItem.Location(
                id =
                if (usingUserLocation) null
                else if (isArbitrary) arbitraryLocationId else locationId,
                name = forecastResponse?.locationName?: "",
                locationIconId = null,
                conditionIcon = null,
                temperature = "---",
                lat = lat,
                lon = lon,
                isArbitrary = isArbitrary,
                usingUserLocation = usingUserLocation,
                timezone = timezone
            )

        }
        return result;
    }

    /**
     * Returns an array of all locations, including saved and "my location"
     */
    private suspend fun getRemoteLocations(
        locationsResponse: LocationsResponse,
        unitsTemp: String,
        unitsWind: String,
        unitsPressure: String,
        unitsDistance: String,
        unitsPrecip: String,
        unitsOther: String,
        forecastDays: Int
    ): List<LocationItem> {

        // Builds rows in this order: EmptyItem, stations by locationId, LoadingItem, the user's
        // position if known, then saved places by sortOrders.
        Logger2.info("Get remote locations")

        var remoteLocations: MutableList<LocationItem> = mutableListOf()

        // Sort arrays of locations and arbitrary locations
        val locations = locationsResponse.locations.toList().sortedWith(LocationIdComparator())
        // Copies before sorting so the response's own lists are left untouched.
        val arbitraryLocations = locationsResponse.arbitraryLocations.toList().
            sortedWith(ArbitraryLocationIdComparator())
        
        // Get forecasts for saved locations
        var locationsResult: List<LocationItem.Location> =
            coroutineScope {
                // Forecasts for saved locations run concurrently, and awaitAll returns them in
                // input order, so the locationId sort survives. A failed fetch yields a "---"
                // placeholder row for that location only.
                locations.map { location ->

                    // Get location forecast
                    async {

                        // Call function for getting a location section
                        getLocationItem(
                            isArbitrary = false,
                            usingUserLocation = false,
                            lat = location.latitude,
                            lon = location.longitude,
                            timezone = location.timezone,
                            unitsTemp = unitsTemp,
                            unitsWind = unitsWind,
                            unitsPressure = unitsPressure,
                            unitsDistance = unitsDistance,
                            unitsPrecip = unitsPrecip,
                            unitsOther = unitsOther,
                            forecastDays = forecastDays,
                            locationIconId = R.drawable.ic_wifi,
                            locationId = location.locationId,
                            arbitraryLocationId = null
                        )
                    }
                }.awaitAll()
            }

        // Get forecasts for arbitrary locations
        var arbitraryLocationsResult: List<LocationItem.Location> =
            coroutineScope {
                // Runs only after every station fetch has finished, since each coroutineScope
                // waits for all of its children; within the batch the fetches run concurrently.
                arbitraryLocations.map { location ->
                    // Get forecast
                    async {

                        // Call function for getting a location section
                        getLocationItem(
                            isArbitrary = true,
                            usingUserLocation = false,
                            lat = location.latitude,
                            lon = location.longitude,
                            timezone = location.timezone,
                            unitsTemp = unitsTemp,
                            unitsWind = unitsWind,
                            unitsPressure = unitsPressure,
                            unitsDistance = unitsDistance,
                            unitsPrecip = unitsPrecip,
                            unitsOther = unitsOther,
                            forecastDays = forecastDays,
                            locationIconId = R.drawable.ic_smartweather_pin,
                            locationId = null,
                            arbitraryLocationId = location.arbitraryLocationId
                        )
                    }
                }.awaitAll()
            }

        // Add empty item, saved locations, then loading item
        remoteLocations.add(LocationItem.EmptyItem)
        // Station rows keep their locationId order and have no sort value assigned.
        remoteLocations.addAll(locationsResult)
        // The marker separates station rows from the user's position and saved places.
        remoteLocations.add(LocationItem.LoadingItem)

        // Get forecast at user coordinates
        if(latitude != null && longitude != null)
        {
            // Fetched alone after both batches. The device's default time zone is used, and the
            // row's id is null, so removeLocation never deletes it.
            remoteLocations.add(
                getLocationItem(
                    isArbitrary = true,
                    usingUserLocation = true,
                    lat = latitude ?: 0.0,
                    lon = longitude ?: 0.0,
                    timezone = TimeZone.getDefault().id,
                    unitsTemp = unitsTemp,
                    unitsWind = unitsWind,
                    unitsPressure = unitsPressure,
                    unitsDistance = unitsDistance,
                    unitsPrecip = unitsPrecip,
                    unitsOther = unitsOther,
                    forecastDays = forecastDays,
                    locationIconId = R.drawable.ic_location,
                    locationId = null,
                    arbitraryLocationId = null
                )
            )
        }

        // Sort arbitrary location forecast items
        try
        {
            // Set sort ids
            arbitraryLocationsResult.forEach{i ->  i.sort = sortOrders[i.id] ?: Int.MAX_VALUE}
        }
        catch(e:Exception)
        {
            // A failure here can leave some rows without sort values.
            Logger2.error(e)
        }

        // For example, with sortOrders {7 to 0, 3 to 1} and saved ids 3, 7, 9, the rows come out
        // 7, 3, 9, with 9 last at Int.MAX_VALUE.
        try
        {
            // Sort arbitrary locations forecast
            remoteLocations.addAll(arbitraryLocationsResult.
                sortedWith(
                LocationItemOrderComparator()
            ))
        }
        catch(e: Exception)
        {
            // Keeps the arbitraryLocationId order when sorting throws, so saved places are never
            // dropped from the list.
            remoteLocations.addAll(arbitraryLocationsResult)
            Logger2.error(e)
        }

        // With no stations, no saved places and no coordinates, this still holds the two marker
        // items.
        return remoteLocations
    }


    /**
     * Returns at once; the post runs later, and a failure is only written to the debug log without
     * reaching the caller.
     */
    fun sendCellularStatus(cellId: Int, cellStatus: CellularStatusMessage) {
        viewModelScope.launch {
            try
            {
                cellRepository.postCellStatus(cellId, cellStatus)
            }
            catch(e: Exception)
            {
                Logger2.debug("main view model post cell status ex " + e.message)
            }
        }
    }

    /**
     * Uses the ids stored through setStationId and setArbitraryLocationId, so those must be set
     * first; no forceRefresh is passed, so the repository's default applies.
     */
    fun refreshForecast(
        lat: Double,
        lon: Double,
        unitsTemp: String,
        unitsWind: String,
        unitsPressure: String,
        unitsDistance: String,
        unitsPrecip: String,
        unitsOther: String,
        forecastDays: Int
    ) {
        viewModelScope.launch {
            try {
                this@MainViewModel.forecast.setValue(forecastRepository.getForecast(
                    lat = lat,
                    lon = lon,
                    unitsTemp = unitsTemp,
                    unitsWind = unitsWind,
                    unitsPressure = unitsPressure,
                    unitsDistance = unitsDistance,
                    unitsPrecip = unitsPrecip,
                    unitsOther = unitsOther,
                    forecastHours = forecastDays,
                    stationId = this@MainViewModel.locationId,
                    arbitraryLocationId = this@MainViewModel.arbitraryLocationId
                ))
            } catch (e: Exception) {
                Logger2.error(e)
                // Clears a stale forecast so observers do not keep showing the previous place's
                // data.
                this@MainViewModel.forecast.setValue(null)
            }
        }
    }

    /**
     * The ids come from the caller, not from stored state, and cache=false becomes
     * forceRefresh=true. Any failure sets forecast to null without a log entry.
     */
    fun refreshForecast(
        locationId: Int?,
        arbitraryLocationId: Int?,
        lat: Double,
        lon: Double,
        unitsTemp: String,
        unitsWind: String,
        unitsPressure: String,
        unitsDistance: String,
        unitsPrecip: String,
        unitsOther: String,
        forecastDays: Int,
        cache: Boolean
    ) {
        viewModelScope.launch {
            try {
                this@MainViewModel.forecast.setValue(forecastRepository.getForecast(
                    lat = lat,
                    lon = lon,
                    unitsTemp = unitsTemp,
                    unitsWind = unitsWind,
                    unitsPressure = unitsPressure,
                    unitsDistance = unitsDistance,
                    unitsPrecip = unitsPrecip,
                    unitsOther = unitsOther,
                    forecastHours = forecastDays,
                    stationId = locationId,
                    arbitraryLocationId = arbitraryLocationId,
                    forceRefresh = !cache
                ))
            } catch (e: Exception) {
                this@MainViewModel.forecast.setValue(null)
            }
        }
    }

    /**
     * A suspend function that must run on the main thread because of setValue. Any failure
     * publishes null, so observers of locationsResponse must expect null.
     */
    suspend fun refreshLocationList() {
        try {
            locationsResponse.setValue(settingsRepository.getArbitraryLocations())
        } catch (e: Exception) {
            locationsResponse.setValue(null)
        }
    }

    /**
     * refreshLocationList already catches its own exceptions; this outer catch covers anything
     * thrown while publishing.
     */
    fun refresh() {
        viewModelScope.launch {
            try {
                refreshLocationList()
            } catch (e: Exception) {
                locationsResponse.setValue(null)
            }
        }
    }

    fun setRefreshInterval(seconds: Int) {
        refreshInterval.setValue(seconds)
    }

    /**
     * Only deletes rows that are saved places with an id; stations, marker items and the
     * user's-position row are ignored. After deletion only locationsResponse reloads, so
     * locationItems changes only when updateLocations runs again.
     */
    fun removeLocation(locationSection: LocationItem) {
        val location = locationSection as? LocationItem.Location
        val id = location?.id
        if (id != null && location.isArbitrary && !location.usingUserLocation) {
            viewModelScope.launch {
                try {
                    settingsRepository.deleteArbitraryLocation(locationId = id)
                    refreshLocationList()
                } catch (e: Exception) {
                    Logger2.error(e);
                }
            }
        }
    }

    /**
     * Takes the response and units from the caller, builds rows in the background, and replaces
     * locationItems in one step once every forecast has been fetched.
     */
    fun updateLocations(
        locationsResponse: LocationsResponse,
        unitsTemp: String,
        unitsWind: String,
        unitsPressure: String,
        unitsDistance: String,
        unitsPrecip: String,
        unitsOther: String,
        forecastDays: Int
    )
    {
        viewModelScope.launch {
            try {
                val locations = getRemoteLocations(
                    locationsResponse = locationsResponse,
                    unitsTemp = unitsTemp,
                    unitsWind = unitsWind,
                    unitsPressure = unitsPressure,
                    unitsDistance = unitsDistance,
                    unitsPrecip = unitsPrecip,
                    unitsOther = unitsOther,
                    forecastDays = forecastDays)
                locationItems.setValue(locations)
            } catch (e: Exception) {
                // getRemoteLocations turns per-place fetch failures into placeholder rows, so this
                // fallback runs only when the build fails outside them, such as in logging or list
                // handling.
                locationItems.setValue(buildLocationItems())
            }
        }
    }
}
