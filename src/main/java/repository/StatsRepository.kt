package repository

import app.network.RestHost
import app.station.manager.AuthSession
import com.braravio.weatherstationsdk.sdk.history.model.DeviceStats
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches a device's history statistics (min/avg/max per day, week, month, year and all time)
 * from the REST API's stats route.
 */
class StatsRepository {

    /**
     * The parsed reply, or null when the request fails or the reply does not parse.
     */
    suspend fun fetchStats(deviceId: Int): DeviceStats? = withContext(Dispatchers.IO) {
        try {
            val connection = URL("${RestHost.BASE_URL}stats/device/$deviceId?token=${AuthSession.getSession().accessToken}&api_key=$STATIC_API_KEY&app=android")
                .openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    null
                } else {
                    connection.inputStream.bufferedReader().use {
                        Gson().fromJson(it, DeviceStats::class.java)
                    }
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            Logger2.error(e)
            null
        }
    }

    companion object {
        private const val STATIC_API_KEY = "YOUR_API_KEY"
    }
}
