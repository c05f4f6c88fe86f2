/*
 * Refreshes the app's home-screen widgets with weather forecasts. Each public update method asks
 * AppWidgetManager for the ids bound to one provider class and gets a Widget record for each id.
 * That record comes from WidgetPreferences, or for the Assistant widget it is built from the first
 * station location. The record goes to updateWidget together with a provider-specific
 * BaseWeatherWidget callback. updateWidget checks sign-in and network, fetches through
 * getForecastForWidget, then calls either callback.updateWidget or callback.showError. Widgets are
 * handled one after another, since each suspend call finishes before the next id is processed.
 */
package com.braravio.smartweather.presentation.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.braravio.smartweather.R
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse
import app.weather.LocationUtils
import logging.Logger2
import app.weather.ForecastRepository
import id.UnitPreferences
import app.station.manager.StationManager

class WidgetUpdater(private val context: Context, private val forecastRepository: ForecastRepository) {

    /**
     * Unit choices read on every fetch in getForecastForWidget; getCurrentLocationForecast creates
     * its own local instance that shadows this field.
     */
    private val preferences = UnitPreferences(context)
    private val widgetStore = WidgetPreferences(context)
    private val appWidgetManager = AppWidgetManager.getInstance(context)

    /**
     * @return Weather forecast for the device's current location
     */
    private suspend fun getCurrentLocationForecast(): ForecastResponse? {
        val preferences = UnitPreferences(context)
        // Any exception from the location lookup is logged and turned into null. The null return
        // below then reaches updateWidget, which shows the bad-forecast error.
        val location = try {
            LocationUtils.getCurrentLocation(context)
        } catch (e: Exception) {
            Logger2.error(e)
            null
        }
        if (location == null) return null
        // Only coordinates and units are given here, with no station or forecast id arguments.
        return forecastRepository.getForecast(
            location.latitude,
            location.longitude,
            preferences.temperatureUnit,
            preferences.windUnit,
            preferences.pressureUnit,
            preferences.distanceUnit,
            preferences.precipitationUnit,
            preferences.elevationUnit,
            -1
        )
    }

    /**
     * @return Weather forecast for the specified widget
     */
    private suspend fun getForecastForWidget(widget: Widget?): ForecastResponse? {
        if (widget == null) {
            Logger2.debug("Widget is null")
            return null
        }
        // The when sets at most one of these ids. A type matching no branch leaves both null and
        // fetches by the stored lat and lon alone. For example, type "arbitrary" with locationId
        // 42 sends stationId null and forecastId 42, while "hardware" with 42 sends stationId 42
        // and forecastId null.
        var stationId: Int? = null
        var forecastId: Int? = null
        when (widget.type) {
            // Update with hardware key
            "hardware" -> stationId = widget.locationId
            // Update with arbitrary key
            "arbitrary" -> forecastId = widget.locationId
            // Fetch current location
            "current" -> return getCurrentLocationForecast()
        }
        // The widget's stored coordinates are always sent, even when a station or forecast id is
        // also set.
        return forecastRepository.getForecast(
            widget.lat,
            widget.lon,
            preferences.temperatureUnit,
            preferences.windUnit,
            preferences.pressureUnit,
            preferences.distanceUnit,
            preferences.precipitationUnit,
            preferences.elevationUnit,
            -1, stationId, forecastId
        )
    }

    /**
     * @return List of widget ids for the specified provider
     */
    private fun getWidgetIds(providerClass: Class<out AppWidgetProvider>): List<Int> {
        val name = ComponentName(context, providerClass)
        // A RuntimeException from the manager becomes an empty list, so the caller's forEach
        // simply updates nothing.
        return try {
            with(appWidgetManager) {
                getAppWidgetIds(name).toList()
            }
        } catch (e: RuntimeException) {
            Logger2.warn(e, "Unable to obtain widget IDs.")
            emptyList()
        }
    }

    /**
     * Updates an individual widget
     */
    private suspend fun updateWidget(
        widget: Widget,
        callback: BaseWeatherWidget
    ) {
        Logger2.debug("Updating widget $widget")
        // The checks run in order: sign-in, then network, then fetch. The first failure shows its
        // localized error on the widget and returns before any forecast request is made.
        if (FirebaseAuth.getInstance().currentUser == null) {
            val error = context.getString(R.string.widgetErrorUserNotSignedIn)
            callback.showError(widget, error)
            return
        }
        if (!LocationUtils.isNetworkAvailable(context)) {
            val error = context.getString(R.string.widgetErrorNoNetworkAvailable)
            callback.showError(widget, error)
            return
        }
        val forecast = getForecastForWidget(widget)
        // Success needs both a non-null forecast and status code 0. A null forecast, a null status
        // or any other code takes the error branch, which logs the widget and the status.
        if (forecast != null && forecast.status?.statusCode == 0) {
            callback.updateWidget(widget, forecast)
        } else {
            val error: String = context.getString(R.string.widgetErrorBadBetterForecastResponse)
            callback.showError(widget, error)
            Logger2.error("Error updating widget")
            Logger2.error("Widget is $widget")
            Logger2.error("Forecast status is ${forecast?.status}")
        }
    }

    /**
     * Updates all current Google Assistant widgets
     */
    suspend fun updateGoogleAssistantWidget() {
        val widgetIds = getWidgetIds(TempestGoogleAssistantWidgetMed::class.java)
        Logger2.debug("Updating Google Assistant widget $widgetIds")
        // With no station locations, the method returns before touching any widget, so they keep
        // their previous content.
        val station = StationManager.getInstance(context).getLocations().firstOrNull() ?: return
        // Every Assistant widget id gets the same first station, marked "hardware" so the fetch
        // uses its locationId as the station id.
        widgetIds.forEach { id ->
            val widget = Widget(
                widgetId = id,
                name = station.name,
                type = "hardware",
                locationId = station.locationId,
                lat = station.latitude,
                lon = station.longitude
            )
            val callback = AssistantWeatherWidget(context)
            updateWidget(widget, callback)
        }
    }

    /**
     * Updates all current large widgets
     */
    suspend fun updateLargeWidgets() {
        val widgetIds = getWidgetIds(TempestWidgetLarge::class.java)
        Logger2.debug("Updating large widgets $widgetIds")
        // Ids with no stored record are skipped and the loop continues with the next id; a new
        // callback is created for each widget.
        widgetIds.forEach { id ->
            val widget = widgetStore.getWidget(id)
            if (widget == null) {
                return@forEach
            }
            val callback = LargeForecastWidget(context)
            updateWidget(widget, callback)
        }
    }

    /**
     * Updates all current med widgets
     */
    suspend fun updateMedWidgets() {
        // Same loading and skipping as the large widgets, rendered through MediumForecastWidget.
        val widgetIds = getWidgetIds(TempestWidgetMed::class.java)
        Logger2.debug("Updating med widgets $widgetIds")
        widgetIds.forEach { id ->
            val widget = widgetStore.getWidget(id)
            if (widget == null) {
                return@forEach
            }
            val callback = MediumForecastWidget(context)
            updateWidget(widget, callback)
        }
    }

    /**
     * Updates all current small widgets
     */
    suspend fun updateSmallWidgets() {
        // Same loading and skipping as the large widgets, rendered through SmallForecastWidget.
        val widgetIds = getWidgetIds(TempestWidgetSmall::class.java)
        Logger2.debug("Updating small widgets $widgetIds")
        widgetIds.forEach { id ->
            val widget = widgetStore.getWidget(id)
            if (widget == null) {
                return@forEach
            }
            val callback = SmallForecastWidget(context)
            updateWidget(widget, callback)
        }
    }

    /**
     * Updates all current large station widgets
     */
    suspend fun updateStationLargeWidgets() {
        // Station widgets use the same stored records but render through the detailed forecast
        // callbacks.
        val widgetIds = getWidgetIds(TempestWidgetStationLarge::class.java)
        Logger2.debug("Updating large widgets $widgetIds")
        widgetIds.forEach { id ->
            val widget = widgetStore.getWidget(id)
            if (widget == null) {
                return@forEach
            }
            val callback = LargeDetailedForecastWidget(context)
            updateWidget(widget, callback)
        }
    }

    /**
     * Updates all current med station widgets
     */
    suspend fun updateStationMedWidgets() {
        val widgetIds = getWidgetIds(TempestWidgetStationMed::class.java)
        Logger2.debug("Updating med widgets $widgetIds")
        widgetIds.forEach { id ->
            val widget = widgetStore.getWidget(id)
            if (widget == null) {
                return@forEach
            }
            val callback = MediumDetailedForecastWidget(context)
            updateWidget(widget, callback)
        }
    }

    /**
     * Updates all current tiny widgets
     */
    suspend fun updateTinyWidgets() {
        // Tiny widgets follow the same flow, rendered through TinyWidgetUpdateCallback.
        val widgetIds = getWidgetIds(TempestWidgetTiny::class.java)
        Logger2.debug("Updating small widgets $widgetIds")
        widgetIds.forEach { id ->
            val widget = widgetStore.getWidget(id)
            if (widget == null) {
                return@forEach
            }
            val callback = TinyWidgetUpdateCallback(context)
            updateWidget(widget, callback)
        }
    }
}
