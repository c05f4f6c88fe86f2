/*
 * Holds the binding code shared by the home-screen weather widgets. On construction it reads the
 * "theme" setting once and fixes the text, tint and background colors that every binder then
 * applies. A subclass implements updateWidget. It builds a RemoteViews, calls the binders it
 * needs, then pushes the views through appWidgetManager. Day and hour lists come from
 * ForecastPresenter, using the time zone of the location saved in LocationPreferences. Today's
 * entry is found by matching each daily start time against the current day in that zone. The
 * sizing helpers turn the widget's reported size into a scale that later sets text and icon sizes.
 */
package com.braravio.smartweather.presentation.widgets

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.forecast.ForecastPresenter
import com.braravio.smartweather.presentation.forecast.ForecastSection
import com.braravio.weatherstationsdk.sdk.forecast.model.Day
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse
import app.hourly.HourItem
import logging.Logger2
import id.LocationPreferences
import app.weather.ConditionStrings
import app.weather.DisplayFormatter
import app.weather.LocationUtils
import app.weather.TimeZoneUtils
import app.weather.WeatherIcons
import app.weather.getHtmlString
import java.util.TimeZone

abstract class BaseWeatherWidget(val context: Context) {
    private val prefs = context.getSharedPreferences("swd_pref", Context.MODE_PRIVATE)
    /**
     * If no "theme" key is stored, the app-wide default night mode is used. The value is read once
     * per instance, so a theme change only shows up in a newly built widget object.
     */
    private val theme: Int = if (prefs.contains("theme")) {
        prefs.getInt("theme", AppCompatDelegate.MODE_NIGHT_NO)
    } else {
        AppCompatDelegate.getDefaultNightMode()
    }

    /**
     * MODE_NIGHT_UNSPECIFIED and MODE_NIGHT_NO use the light palette, and MODE_NIGHT_YES uses the
     * dark one. Any other mode, such as follow-system, falls to the generic primaryText color.
     */
    private val textColor = when (theme) {
        AppCompatDelegate.MODE_NIGHT_UNSPECIFIED, AppCompatDelegate.MODE_NIGHT_NO -> ContextCompat.getColor(context, R.color.lightPrimaryText)
        AppCompatDelegate.MODE_NIGHT_YES -> ContextCompat.getColor(context, R.color.darkPrimaryText)
        else -> ContextCompat.getColor(context, R.color.primaryText)
    }
    /**
     * Uses the same mapping as textColor. tintImage and bindDayCondition apply it as the color
     * filter on icons.
     */
    private val tintColor = when (theme) {
        AppCompatDelegate.MODE_NIGHT_UNSPECIFIED, AppCompatDelegate.MODE_NIGHT_NO -> ContextCompat.getColor(context, R.color.lightPrimaryText)
        AppCompatDelegate.MODE_NIGHT_YES -> ContextCompat.getColor(context, R.color.darkPrimaryText)
        else -> ContextCompat.getColor(context, R.color.primaryText)
    }
    /**
     * Modes other than the explicit light or dark ones get the lightBackgroundColor_90Percent
     * resource.
     */
    private val backgroundColor = when (theme) {
        AppCompatDelegate.MODE_NIGHT_UNSPECIFIED, AppCompatDelegate.MODE_NIGHT_NO -> ContextCompat.getColor(context, R.color.lightBackgroundColor)
        AppCompatDelegate.MODE_NIGHT_YES -> ContextCompat.getColor(context, R.color.darkSecondaryBackground)
        else -> ContextCompat.getColor(context, R.color.lightBackgroundColor_90Percent)
    }
    /**
     * Fetched once. Subclasses use it to push views, and computeScale uses it to read the size
     * options of each widget.
     */
    val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)

    /**
     * Called once per widget with a fresh forecast. An implementation must push its own views
     * through appWidgetManager.
     */
    abstract fun updateWidget(widget: Widget, data: ForecastResponse)

    /**
     * Only the "current" type shows the location marker. Every other type sets the marker to GONE,
     * so it takes no space. If the bitmap cannot be loaded, the marker keeps its layout image but
     * is still made visible and tinted.
     */
    fun bindLocation(name: String, type: String, views: RemoteViews, context: Context) {
        views.setTextColor(R.id.location, textColor)
        views.setTextViewText(R.id.location, name)
        if (type == "current") {
            views.setViewVisibility(R.id.current, View.VISIBLE)
            val bitmap = LocationUtils.getBitmapFromResource(context, R.drawable.ic_near_me_white_48dp)
            if (bitmap != null) {
                views.setImageViewBitmap(R.id.current, bitmap)
            }
            tintImage(views, R.id.current)
        } else {
            views.setViewVisibility(R.id.current, View.GONE)
        }
    }

    /**
     * Builds a broadcast to cls with the APPWIDGET_BUTTON_CLICK action and the widget's type and
     * locationId as extras. The request code is widgetId, so each widget instance has its own
     * PendingIntent. FLAG_UPDATE_CURRENT lets a rebind replace that intent's extras instead of
     * keeping stale ones. FLAG_IMMUTABLE is added from M on. The intent is attached to
     * R.id.content, the same view that applyBackground colors.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun setClickIntent(widget: Widget, views: RemoteViews, cls: Class<out TempestWidgetProvider>, context: Context) {
        val intentClick = Intent(context, cls)
        intentClick.action = "android.appwidget.action.APPWIDGET_BUTTON_CLICK"
        intentClick.putExtra("type", widget.type)
        intentClick.putExtra("id", widget.locationId)
        val updatePendingIntent: PendingIntent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.getBroadcast(context, widget.widgetId, intentClick, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                } else {
                    PendingIntent.getBroadcast(context, widget.widgetId, intentClick, PendingIntent.FLAG_UPDATE_CURRENT)
                }
        views.setOnClickPendingIntent(R.id.content, updatePendingIntent)
    }

    /**
     * The container is cleared first, so repeated binds do not stack rows. At most maxDays items
     * are shown, six by default, each inflated from widget_day.
     */
    fun bindDays(response: ForecastResponse, views: RemoteViews, context: Context, maxDays: Int = 6) {
        views.removeAllViews(R.id.days)
        for (day in buildDayForecasts(context, response).take(maxDays)) {
            val dayViews = RemoteViews(context.packageName, R.layout.widget_day)
            bindDayItem(day, dayViews, context)
            dayViews.setTextColor(R.id.day, textColor)
            dayViews.setTextColor(R.id.condition, textColor)
            dayViews.setTextViewText(R.id.day, day.day)
            val conditionStringId = ConditionStrings.getConditionStringId(day.conditions)
            // -1000 means there is no localized string for this condition
            if (conditionStringId != -1000) {
                dayViews.setTextViewText(R.id.condition, context.getString(conditionStringId))
            } else {
                dayViews.setTextViewText(R.id.condition, day.conditions)
            }
            // Maps the forecast icon name to a drawable resource.
            dayViews.setImageViewResource(R.id.icon, WeatherIcons.getIconResource(day.icon))
            views.addView(R.id.days, dayViews)
        }
    }

    /**
     * Uses the time zone of the saved location, not the device's zone, so day boundaries follow
     * the forecast location.
     */
    private fun buildDayForecasts(context: Context, response: ForecastResponse): List<ForecastSection.DayItem> {
        val timeZone: TimeZone = TimeZoneUtils.getTimeZone(
            context,
            LocationPreferences(context).id
        )

        val presenter = ForecastPresenter(
            context = context,
            response = response,
            timeZone = timeZone
        )

        return presenter.dayItems
    }

    /**
     * Looks up today's hours by the dayStartLocal of today's daily entry. If there is no entry for
     * today, or no hours under that key, the result is an empty list, and bindHours then leaves
     * its container empty.
     */
    private fun buildHourlyForecasts(context: Context, response: ForecastResponse): List<HourItem> {
        val timeZone: TimeZone = TimeZoneUtils.getTimeZone(
            context,
            LocationPreferences(context).id
        )

        val dailyToday = findCurrentDay(response, timeZone)
        val presenter = ForecastPresenter(
            context = context,
            response = response,
            timeZone = timeZone
        )

        return dailyToday?.let { day ->
            presenter.hoursByDay[day.dayStartLocal].orEmpty().let(presenter::toHourItems)
        } ?: emptyList()
    }

    /**
     * Returns the first daily entry whose start falls on today in timeZone. dayStartLocal is
     * treated as seconds and multiplied by 1000 for milliseconds, so "1700000000" becomes
     * 1700000000000. A missing value becomes 0. A non-numeric value is logged and also becomes 0.
     * The 0 still goes to isSameDay.
     */
    private fun findCurrentDay(
        response: ForecastResponse,
        timeZone: TimeZone
    ): Day? {
        return response.forecast.daily.firstOrNull { day ->
            val timestamp = try {
                (day.dayStartLocal?.toLong() ?: 0L) * 1000L
            } catch (ex: NumberFormatException) {
                Logger2.logError(ex)
                0L
            }

            LocationUtils.isSameDay(timestamp, timeZone)
        }
    }

    /**
     * Shrinks the reported minimum width and maximum height by 16 before comparing them with the
     * base size. The smaller ratio wins. Example: with a 200 x 100 base, width 136 and height 300
     * give ratios 0.6 and 2.84. The smaller one, 0.6, is then raised to 0.8. Missing options, or a
     * trimmed size of 0 or less, give 1.
     */
    fun computeScale(
        appWidgetId: Int,
        baseWidth: Float,
        baseHeight: Float
    ): Float {
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId) ?: return 1f
        val minWidth = (options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0) - 16).toFloat()
        val maxHeight = (options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0) - 16).toFloat()
        if (minWidth <= 0f || maxHeight <= 0f) return 1f
        // Scale relative to the base size, kept between 0.8 and 2
        val scale = minOf(minWidth / baseWidth, maxHeight / baseHeight)
        return scale.coerceIn(0.8f, 2f)
    }

    /**
     * Location and temperature text scale in full, so scale 2 gives 24sp and 48sp. Feels-like text
     * goes through the damped getTextScale: (1 + 0.15) * 14 = 16.1sp. Icons are resized only on S
     * and later. At scale 2 the marker becomes 32dp and the weather icon 42 * 1.35 = 56.7dp.
     */
    fun applyTextScale(
        views: RemoteViews,
        scale: Float,
        includeFeelsLike: Boolean
    ) {
        val iconScale = getIconScale(scale)
        views.setTextViewTextSize(R.id.location, TypedValue.COMPLEX_UNIT_SP, 12f * scale)
        views.setTextViewTextSize(R.id.temperature, TypedValue.COMPLEX_UNIT_SP, 24f * scale)
        if (includeFeelsLike) {
            views.setTextViewTextSize(R.id.feels_like, TypedValue.COMPLEX_UNIT_SP, getTextScale(scale) * 14f)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setViewSize(views, R.id.current, 16f * scale, 16f * scale)
            setViewSize(views, R.id.weather_icon, 42f * iconScale, 42f * iconScale)
        }
    }

    fun applyScaleLayouts(views: RemoteViews, scale: Float) {
        // setViewLayoutWidth and setViewLayoutHeight exist only from API 31. Older devices keep
        // the sizes set in the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return

        val iconViewIds = listOf(R.id.rain_icon, R.id.low_icon, R.id.high_icon)
        iconViewIds.forEach { id ->
            setViewSize(views, id, 12f * scale, 12f * scale)
        }

        // Example: scale 1.5 makes these cells 42dp wide with 21sp text.
        val dayViewIds = listOf(R.id.day_precipitation, R.id.low, R.id.high)
        dayViewIds.forEach { id ->
            views.setViewLayoutWidth(id, 28f * scale, TypedValue.COMPLEX_UNIT_DIP)
            views.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_SP, 14f * scale)
        }
    }

    /**
     * Moves the scale only 15% of its distance from 1, so 2 gives 1.15 and 0.8 gives 0.97.
     */
    fun getTextScale(scale: Float): Float = 1f + (scale - 1f) * 0.15f

    /**
     * Moves the scale 35% of its distance from 1, so 2 gives 1.35 and 0.8 gives 0.93.
     */
    fun getIconScale(scale: Float): Float = 1f + (scale - 1f) * 0.35f

    /**
     * Sizes are set in dp. Callers must check for API 31 first, as both scaling methods do.
     */
    private fun setViewSize(views: RemoteViews, viewId: Int, widthDp: Float, heightDp: Float) {
        views.setViewLayoutWidth(viewId, widthDp, TypedValue.COMPLEX_UNIT_DIP)
        views.setViewLayoutHeight(viewId, heightDp, TypedValue.COMPLEX_UNIT_DIP)
    }

    /**
     * Reads the first daily entry whatever its date, unlike bindDayCondition, which searches for
     * today. High and low use the temperature format, and the chance of rain uses the
     * precipitation format.
     */
    fun bindDailySummary(response: ForecastResponse, views: RemoteViews, context: Context) {
        val high = context.getString(R.string.temperature_format, response.forecast.daily.firstOrNull()?.airTempHigh)
        val low = context.getString(R.string.temperature_format, response.forecast.daily.firstOrNull()?.airTempLow)
        val precipitation = context.getString(R.string.precipitation_format, response.forecast.daily.firstOrNull()?.precipProbability)
        val bitmapRain = LocationUtils.getBitmapFromResource(context, R.drawable.raindrop)
        if (bitmapRain != null) {
            views.setImageViewBitmap(R.id.rain_icon, bitmapRain)
        }
        val bitmapLow = LocationUtils.getBitmapFromResource(context, R.drawable.ic_arrow_upward_white_48dp)
        if (bitmapLow != null) {
            views.setImageViewBitmap(R.id.low_icon, bitmapLow)
        }
        val bitmapHigh = LocationUtils.getBitmapFromResource(context, R.drawable.ic_arrow_upward_white_48dp)
        if (bitmapHigh != null) {
            views.setImageViewBitmap(R.id.high_icon, bitmapHigh)
        }
        // Tinting follows the bitmap calls so that every icon picks up the theme color.
        tintImage(views, R.id.rain_icon)
        tintImage(views, R.id.low_icon)
        tintImage(views, R.id.high_icon)
        views.setTextColor(R.id.day_precipitation, textColor)
        views.setTextColor(R.id.low, textColor)
        views.setTextColor(R.id.high, textColor)
        views.setTextViewText(R.id.day_precipitation, precipitation)
        views.setTextViewText(R.id.low, low)
        views.setTextViewText(R.id.high, high)
    }

    fun bindFeelsLike(response: ForecastResponse, views: RemoteViews, context: Context) {
        // The format with the value ("Feels like 70°"); R.string.feels_like is the bare label.
        val feelsLikeString = context.getString(R.string.forecast_feels_like, response.currentConditions.feelsLike)
        views.setTextColor(R.id.feels_like, textColor)
        views.setTextViewText(R.id.feels_like, feelsLikeString)
    }

    /**
     * The text and the icon both come from currentConditions, not from the daily list.
     */
    fun bindCurrentTemperature(response: ForecastResponse, views: RemoteViews, context: Context) {
        val currentTemp = context.getString(R.string.temperature_format, response.currentConditions.airTemperature)
        views.setTextColor(R.id.temperature, textColor)
        views.setTextViewText(R.id.temperature, currentTemp)
        views.setImageViewResource(R.id.weather_icon, WeatherIcons.getIconResource(response.currentConditions.icon))
    }

    /**
     * Clears the container, then adds up to six of today's hours from buildHourlyForecasts, one
     * widget_hour row each.
     */
    fun bindHours(response: ForecastResponse, views: RemoteViews, context: Context) {
        views.removeAllViews(R.id.hours)
        for (hour in buildHourlyForecasts(context, response).take(6)) {
            val hourViews = RemoteViews(context.packageName, R.layout.widget_hour)
            hourViews.setTextColor(R.id.hour, textColor)
            hourViews.setTextViewText(R.id.hour, hour.hour)
            hourViews.setTextColor(R.id.temperature, textColor)
            hourViews.setTextViewText(R.id.temperature, hour.temperature)
            hourViews.setImageViewResource(R.id.hour_icon, WeatherIcons.getIconResource(hour.icon))
            views.addView(R.id.hours, hourViews)
        }
    }

    /**
     * Builds four detail_span HTML strings. Each holds a value and its unit or label, and a
     * missing value is replaced by the three-dash placeholder. Two arrows are then rotated. The
     * wind arrow turns by the wind direction in degrees. The pressure arrow turns by an angle
     * chosen from the pressure trend.
     */
    fun bindDetails(response: ForecastResponse, views: RemoteViews, context: Context) {
        var rotate = 0
        var rotateWind = 0
        val emptyDegree = context.getString(R.string.three_dashes)
        val humidityUnits = if (response.currentConditions.relativeHumidity != null) {
            context.getHtmlString(R.string.detail_span,
                context.getHtmlString(R.string.precipitation_format, response.currentConditions.relativeHumidity),
                context.getString(R.string.humidity).lowercase())
        } else {
            context.getHtmlString(R.string.detail_span, emptyDegree, context.getString(R.string.humidity).lowercase())
        }

        // A null direction fails at !!, and text that is not a number fails at toInt. Both
        // exceptions are caught and give 0.
        val windDir = try {
            response.currentConditions.windDirection?.toInt()!!
        } catch (ex: Exception) {
            0
        }

        // The formatter gets the average speed, the cardinal text and the numeric degrees
        // together.
        val windDirCard = DisplayFormatter.formatWindDirection(context, response.currentConditions.windAvg, response.currentConditions.windDirectionCardinal, windDir)
        val windUnits = if (response.currentConditions.windAvg != null) {
            // Produces the direction text, a space, the average speed, then the wind unit.
            context.getHtmlString(R.string.detail_span, windDirCard + " " + (response.currentConditions.windAvg.orEmpty()), response.unitsDisplay.unitsWind)
        } else {
            context.getHtmlString(R.string.detail_span, windDirCard + " " + emptyDegree, response.unitsDisplay.unitsWind)
        }
        val pressureUnits: CharSequence = if (response.currentConditions.seaLevelPressure != null) {
            context.getHtmlString(R.string.detail_span, response.currentConditions.seaLevelPressure.orEmpty(), response.unitsDisplay.unitsPressure)
        } else {
            context.getHtmlString(R.string.detail_span, emptyDegree, response.unitsDisplay.unitsPressure)
        }

        val uvIndex = if (response.currentConditions.uv != null) {
            context.getHtmlString(R.string.detail_span, response.currentConditions.uv.orEmpty(), context.getString(R.string.uv))
        } else {
            context.getHtmlString(R.string.detail_span, emptyDegree, context.getString(R.string.uv))
        }
        val pressureTrend = response.currentConditions.pressureTrend
        // Android rotations are clockwise for positive angles. "rising" therefore turns the up
        // arrow 45 degrees to the left, and "falling" 45 degrees to the right. Any other value,
        // null included, leaves it pointing up.
        when (pressureTrend) {
            "rising" -> rotate = -45
            "falling" -> rotate = 45
        }
        // The same parse as windDir. On failure rotateWind stays 0 and the arrow is not turned. A
        // direction of 90 turns it a quarter turn clockwise.
        try {
            rotateWind = response.currentConditions.windDirection?.toInt()!!
        } catch (ex: Exception) {
        }

        tintImage(views, R.id.humidity_icon)
        tintImage(views, R.id.wind_icon)
        tintImage(views, R.id.pressure_icon)
        tintImage(views, R.id.uv_icon)
        views.setTextColor(R.id.humidity, textColor)
        views.setTextColor(R.id.wind, textColor)
        views.setTextColor(R.id.pressure, textColor)
        views.setTextColor(R.id.uv, textColor)
        views.setTextViewText(R.id.humidity, humidityUnits)
        views.setTextViewText(R.id.wind, windUnits)
        views.setTextViewText(R.id.pressure, pressureUnits)
        views.setTextViewText(R.id.uv, uvIndex)
        // Each matrix rotates about the origin. createBitmap then fits the output to the rotated
        // bounds, so a 45-degree turn makes the copy about 1.41 times wider and taller.
        val matrix = Matrix()
        matrix.postRotate((rotate).toFloat())
        val matrixWind = Matrix()
        matrixWind.postRotate((rotateWind).toFloat())
        val bitmapTrend = LocationUtils.getBitmapFromResource(context, R.drawable.ic_arrow_upward_black_48dp)
        val bitmapWind = LocationUtils.getBitmapFromResource(context, R.drawable.ic_navigation_black_48dp)
        if (bitmapTrend != null) {
            val bmp = Bitmap.createBitmap(bitmapTrend, 0, 0, bitmapTrend.width, bitmapTrend.height, matrix, true)
            views.setImageViewBitmap(R.id.pressure_icon, bmp)
        }
        if (bitmapWind != null) {
            val bmp = Bitmap.createBitmap(bitmapWind, 0, 0, bitmapWind.width, bitmapWind.height, matrixWind, true)
            views.setImageViewBitmap(R.id.wind_icon, bmp)
        }
    }

    /**
     * Fills one widget_day row with its rain, low and high icons and with the preformatted chance,
     * low and high strings from the DayItem.
     */
    private fun bindDayItem(item: ForecastSection.DayItem, views: RemoteViews, context: Context) {
        val bitmapRain = LocationUtils.getBitmapFromResource(context, R.drawable.raindrop)
        if (bitmapRain != null) {
            views.setImageViewBitmap(R.id.rain_icon, bitmapRain)
        }
        val bitmapLow = LocationUtils.getBitmapFromResource(context, R.drawable.ic_arrow_upward_white_48dp)
        if (bitmapLow != null) {
            views.setImageViewBitmap(R.id.low_icon, bitmapLow)
        }
        val bitmapHigh = LocationUtils.getBitmapFromResource(context, R.drawable.ic_arrow_upward_white_48dp)
        if (bitmapHigh != null) {
            views.setImageViewBitmap(R.id.high_icon, bitmapHigh)
        }
        tintImage(views, R.id.rain_icon)
        tintImage(views, R.id.low_icon)
        tintImage(views, R.id.high_icon)
        views.setTextColor(R.id.day_precipitation, textColor)
        views.setTextColor(R.id.low, textColor)
        views.setTextColor(R.id.high, textColor)
        views.setTextViewText(R.id.day_precipitation, item.chance)
        views.setTextViewText(R.id.low, item.tempLow)
        views.setTextViewText(R.id.high, item.tempHigh)
    }

    /**
     * setInt calls ImageView.setColorFilter(int) on the host side, so the target view must be an
     * ImageView.
     */
    private fun tintImage(views: RemoteViews, resId: Int) {
        views.setInt(resId, "setColorFilter", tintColor)
    }

    /**
     * Colors the same R.id.content view that setClickIntent makes clickable.
     */
    fun applyBackground(views: RemoteViews) {
        views.setInt(R.id.content, "setBackgroundColor", backgroundColor)
    }

    /**
     * Acts only when today's daily entry is found. Otherwise the sunrise and sunset views keep
     * whatever they held before. The icons are tinted as drawables and then turned into bitmaps,
     * because RemoteViews cannot take a Drawable directly.
     */
    fun bindDayCondition(response: ForecastResponse, context: Context, views: RemoteViews) {
        val timeZone: TimeZone = TimeZoneUtils.getTimeZone(
            context,
            LocationPreferences(context).id
        )

        val presenter = ForecastPresenter(
            context = context,
            response = response,
            timeZone = timeZone
        )

        val dailyToday = findCurrentDay(response, timeZone)

        if (dailyToday != null) {
            val day = presenter.toDayItem(dailyToday)
            val sunriseIconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_wb_sunny_48dp)
            val sunsetIconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_brightness_3_white_48px)
            // SRC_ATOP keeps the icon's shape from its alpha and paints it in tintColor.
            val sunriseFinalDrawable = sunriseIconDrawable?.apply {
                setColorFilter(PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP))
            }
            val sunsetFinalDrawable = sunsetIconDrawable?.apply {
                setColorFilter(PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP))
            }

            views.setTextColor(R.id.sunrise, textColor)
            views.setTextColor(R.id.sunset, textColor)
            views.setTextViewText(R.id.sunrise, day.sunrise)
            views.setTextViewText(R.id.sunset, day.sunset)
            sunriseFinalDrawable?.let {
                views.setImageViewBitmap(R.id.sunrise_icon, LocationUtils.toBitmap(it))
            }
            sunsetFinalDrawable?.let {
                views.setImageViewBitmap(R.id.sunset_icon, LocationUtils.toBitmap(it))
            }
        }
    }

    /**
     * Swaps the whole widget for the widget_loading layout. The next successful update must
     * rebuild every view, background and click target.
     */
    fun showError(widget: Widget, errorMessage: String) {
        val views = RemoteViews(context.packageName, R.layout.widget_loading)
        views.setTextColor(R.id.text, textColor)
        views.setTextViewText(R.id.text, errorMessage)
        appWidgetManager.updateAppWidget(widget.widgetId, views)
    }

    companion object
}
