/*
 * Builds a short text summary of current readings for each active station and posts it as a
 * notification, and also offers a one-off notification sender. For each station, refreshAll calls
 * getObservationSummary. That method fetches a forecast through fetchForecast using the station's
 * coordinates and the user's unit preferences, and a presenter turns the forecast into a current
 * observation. It then formats rows according to which device types the station has and packs the
 * text into a Sample, which refreshAll hands to the notification helpers.
 */
package app.notification

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import logging.Logger2
import app.station.manager.StationManager
import app.weather.TimeZoneUtils
import app.weather.ForecastRepository
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.forecast.ForecastPresenter
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse
import id.UnitPreferences
import braravio.data.Sample
import braravio.data.Table

class NotificationRefresher(
    private val forecastRepository: ForecastRepository
) {

    /**
     * Looks up the station by id for its coordinates and reads every unit preference anew on each
     * call, returning the repository's result unchanged, which may be null.
     */
    private suspend fun fetchForecast(
        context: Context,
        stationId: Int
    ): ForecastResponse? {
        val station = StationManager.getInstance(context).getLocation(stationId)
        val units = UnitPreferences(context)
        return forecastRepository.getForecast(
            station.getLatitude(),
            station.getLongitude(),
            units.getTemperatureUnit(),
            units.getWindUnit(),
            units.getPressureUnit(),
            units.getDistanceUnit(),
            units.getPrecipitationUnit(),
            units.getOtherUnit(),
            343,
            stationId
        )
    }

    private suspend fun getObservationSummary(context: Context, index: Table): Sample {
        val stationId = index.getIndex()
        val stationName = index.getName()
        val forecast = fetchForecast(
            context,
            stationId
        )
        Logger2.log("refreshing notification got forecast if not null: " + forecast)
        val zone = TimeZoneUtils.getTimeZoneForStation(
            context,
            stationId
        )
        // Without a forecast no presenter is built, so result below is null and no rows are added,
        // which leads to the loading text.
        val presenter: ForecastPresenter?
        presenter = if (forecast != null) {
            ForecastPresenter(
                context,
                forecast,
                zone
            )
        } else {
            null
        }
        val result = presenter?.getCurrentObservation(
            stationId,
            false,
            null,
            null,
            null,
            null,
            null
        )
        val stringBuilder = ArrayList<String>()
        // A station with an "ST" device gets both rows. Otherwise "AR" adds the
        // temperature/humidity/pressure row and "SK" adds the wind/rain/UV row, each checked on
        // its own. For example, a station with only an "SK" device yields the single line "windAvg
        // | rain | uv" filled with those three values.
        if (StationManager.getInstance(context).hasDeviceOfType(stationId, "ST")) {
            if (result != null) {
                val rowBuilder: MutableList<CharSequence> = ArrayList()
                rowBuilder.add(result.temperature)
                rowBuilder.add(result.humidity.toString())
                rowBuilder.add(result.pressure.toString())
                val firstRow = TextUtils.join(" | ", rowBuilder)
                stringBuilder.add(firstRow)
                // Clearing and reusing the list is fine because firstRow is already a separate
                // joined string.
                rowBuilder.clear()
                rowBuilder.add(result.windAvg.toString())
                rowBuilder.add(result.rain.toString())
                rowBuilder.add(result.uv.toString())
                val secondRow = TextUtils.join(" | ", rowBuilder)
                stringBuilder.add(secondRow)
            }
        } else {
            if (StationManager.getInstance(context).hasDeviceOfType(stationId, "AR")) {
                if (result != null) {
                    val rowBuilder: MutableList<CharSequence> = ArrayList()
                    rowBuilder.add(result.temperature)
                    rowBuilder.add(result.humidity.toString())
                    rowBuilder.add(result.pressure.toString())
                    val firstRow = TextUtils.join(" | ", rowBuilder)
                    stringBuilder.add(firstRow)
                }
            }
            if (StationManager.getInstance(context).hasDeviceOfType(stationId, "SK")) {
                if (result != null) {
                    var rowBuilder: MutableList<CharSequence> = ArrayList()
                    rowBuilder.add(result.windAvg.toString())
                    rowBuilder.add(result.rain.toString())
                    rowBuilder.add(result.uv.toString())
                    val row = TextUtils.join(" | ", rowBuilder)
                    stringBuilder.add(row)
                }
            }
        }
        // Rows are joined with newlines; if none were added (no forecast, no observation, or none
        // of these device types), the loading message is used instead.
        var string = TextUtils.join("\n", stringBuilder)
        if (string.length == 0) {
            string = context.getString(R.string.notification_loading_observations)
        }
        // Wall-clock milliseconds at summary time become the first Sample field.
        val notificationId = System.currentTimeMillis()
        // Null whenever the forecast or its current conditions are null.
        val temperature =
            forecast?.currentConditions?.airTemperature
        return Sample(
            notificationId,
            stationId,
            stationName,
            string,
            temperature
        )
    }

    /*
    for each active station:
    create a notification summary
    generate the notification
     */
    suspend fun refreshAll(context: Context) {
        // Stations are processed one after another, each suspending on its own forecast fetch
        // before its notification is shown.
        val stationInfos =
            NotificationStations.getActiveStations(context)
        Logger2.log("refreshing all notifications")
        for (stationInfo in stationInfos) {
            val sample =
                getObservationSummary(context, stationInfo)
            Logger2.log("refreshing summary " + sample.getUnit())
            // The same getCount() value is passed to both the refresh action and showNotification.
            val action = NotificationUtils.createRefreshAction(context, sample.getCount())
            NotificationUtils.showNotification(
                context,
                sample.getTimestamp(),
                sample.getCount(),
                sample.getUnit(),
                sample.getLabel(),
                sample.getSource(),
                action
            )
        }
    }

    companion object {
        /**
         * Posts a standalone notification on the channel whose id comes from a string resource;
         * its notification id is taken from uptime at send time rather than from a station, so
         * repeated calls generally add new notifications rather than updating one.
         */
        fun send(context: Context, title: String, message: String) {
            Logger2.log("send the notification start")
            val builder =
                NotificationCompat.Builder(
                    context,
                    context.getString(R.string.general_braravio)
                )
                    .setSmallIcon(R.drawable.ic_wiatherflow_24dp)
                    .setContentTitle(title)
                    .setContentText(message)
            val notificationManager = NotificationManagerCompat.from(context)
            val id = SystemClock.uptimeMillis().toInt()
            Logger2.log("send the notification $builder")
            notificationManager.notify(id, builder.build())
        }
    }
}
