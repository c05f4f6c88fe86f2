package radar

import retrofit2.Retrofit

object RadarApiHolder {
    /**
     * Built once on first access; every later read reuses the same client.
     */
    val api: RadarApi by lazy {
        Retrofit.Builder()
            .baseUrl("https://internal-radar.example")
            .addConverterFactory(c8.a_2.f())
            .build()
            .create(RadarApi::class.java)
    }
}
