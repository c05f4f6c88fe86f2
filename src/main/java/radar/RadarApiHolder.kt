/*
 * Holds one RadarApi instance, built lazily on first access of api.
 */
package radar

import app.network.ServerSetting
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RadarApiHolder {
    /**
     * The base URL goes through ServerSetting.rewrite before Retrofit uses it, and Gson decodes
     * the JSON responses.
     */
    val api: RadarApi by lazy {
        Retrofit.Builder()
            .baseUrl(ServerSetting.rewrite("https://internal-radar.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RadarApi::class.java)
    }
}
