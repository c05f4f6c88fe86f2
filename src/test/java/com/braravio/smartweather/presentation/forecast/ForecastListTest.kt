package com.braravio.smartweather.presentation.forecast

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braravio.smartweather.R
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ForecastListTest {
    private fun hour(time: Long, temp: String) = """{"time":"$time","conditions":"Clear","icon":"clear-day",
        "air_temperature":"$temp","sea_level_pressure":"1012","relative_humidity":"40","precip":"0",
        "precip_probability":"10","wind_avg":"5","wind_avg_color":"#fff","wind_direction":"270",
        "wind_direction_cardinal":"W","wind_direction_icon":"","wind_gust":"9","wind_gust_color":"#fff","uv":"2"}"""

    private fun day(start: Long, high: String, low: String) = """{"day_start_local":"$start","conditions":"Sunny",
        "icon":"clear-day","air_temp_high":"$high","air_temp_low":"$low","air_temp_low_color":"#00f",
        "air_temp_high_color":"#f00","precip_probability":"20"}"""

    @Test
    fun dayRowsShowHighAndLowAndATapExpandsADaysHours() {
        Locale.setDefault(Locale.US)
        val units = """{"units_temp":"c","units_wind":"kph","units_precip":"mm","units_pressure":"mb",
            "units_distance":"km","units_brightness":"lux","units_solar_radiation":"w/m2","units_other":"metric",
            "units_air_density":"kg/m3"}"""
        val json = """{"latitude":40.0,"longitude":-105.0,"timezone":"UTC","timezone_offset_minutes":0,
            "current_conditions":{"conditions":"Clear","icon":"clear-day","air_temperature":"3",
              "wind_direction":"270","wind_gust":"9","wind_direction_icon":""},
            "forecast":{"daily":[${day(1797379200, "7", "-4")},${day(1797465600, "1", "-6")}],
             "hourly":[${hour(1797429600, "6")},${hour(1797433200, "5")},${hour(1797498000, "-2")}]},
            "units":$units,"units_display":$units,"client":{"base_url":""}}"""
        val reply = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            .fromJson(json, ForecastResponse::class.java)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val sections = ForecastPresenter(activity, reply, TimeZone.getTimeZone("UTC")).dayItems
            .toMutableList<ForecastSection>()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = ForecastAdapter2(sections)
        }
        activity.setContentView(list, ViewGroup.LayoutParams(1080, 1920))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()

        val today = list.findViewHolderForAdapterPosition(0) as ForecastAdapter2.ForecastViewHolder.DailyViewHolder
        val tomorrow = list.findViewHolderForAdapterPosition(1) as ForecastAdapter2.ForecastViewHolder.DailyViewHolder
        assertEquals("7°", today.itemView.findViewById<TextView>(R.id.tempHigh).text.toString())
        assertEquals("-4°", today.itemView.findViewById<TextView>(R.id.tempLow).text.toString())
        // The first day starts expanded with its two hours; the second is collapsed until tapped.
        assertEquals(View.VISIBLE, today.hourlyRecycler.visibility)
        assertEquals(2, today.hourlyRecycler.adapter?.itemCount)
        assertEquals(View.GONE, tomorrow.hourlyRecycler.visibility)

        tomorrow.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, tomorrow.hourlyRecycler.visibility)
        assertEquals(1, tomorrow.hourlyRecycler.adapter?.itemCount)
    }
}
