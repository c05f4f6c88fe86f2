/*
 * Renders a forecast screen as a RecyclerView whose rows are ForecastSection items:
 * getItemViewType maps each section subtype to a number, onCreateViewHolder turns that number into
 * a matching holder subclass, and onBindViewHolder hands the section to that holder's bind. The
 * adapter keeps per-position state that holders read and write directly: expandedStates for day
 * rows, scrollStates for nested hourly lists, and the set of radar map holders whose MapViews it
 * pauses and destroys. Callbacks and the compact flag are captured when a holder is created, so
 * they must be set before the list creates its rows. Day-row toggles go through toggleListener,
 * whose default triggers a full rebind of the changed row.
 */
package com.braravio.smartweather.presentation.forecast

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hourly.HourItem
import app.hourly.HourlyAdapter
import app.hourly.HourlyCallbacks
import app.map.CachingTileProvider
import app.map.MapTypePrefs
import app.weather.ConditionStrings
import app.weather.LocationUtils
import app.weather.TimeZoneUtils
import app.weather.WeatherIcons
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.common.view.RoundedOverlapLayout
import com.braravio.smartweather.presentation.setup.setDebouncedClickListener
import com.braravio.smartweather.presentation.status.StatusActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import radar.RadarApiHolder

/**
 * items is a private read-only list with no setter, so different data needs a new adapter.
 * compactMode is read only when a current-weather holder is created, so changing it later affects
 * only holders made afterward.
 */
class ForecastAdapter2(private val items: List<ForecastSection>, var compactMode: Boolean =  false) : RecyclerView.Adapter<ForecastAdapter2.ForecastViewHolder>() {
    companion object

    /**
     * Read in onCreateViewHolder and stored inside current-weather and radar holders, so holders
     * created before it is set keep null and their taps call nothing.
     */
    var listener : HourlyCallbacks? = null
    /**
     * Handed only to air-quality holders at creation; while null, taps on those rows do nothing.
     */
    var clickListener: View.OnClickListener? = null
    /**
     * When false, onViewRecycled saves no nested scroll positions, so binds have no new position
     * to restore.
     */
    var saveScrollState = false
    /**
     * Overwritten from the parent each time a holder is created; isDarkTheme and the dark map
     * style depend on it, and it stays null until the first row is created.
     */
    var context: Context? = null

    /**
     * Default toggle handler; replacing it removes the rebind, leaving only the expansion
     * onDayClick applies directly.
     */
    var toggleListener: ItemToggleListener = object : ItemToggleListener {
        // The payload 3 is not read, because only the two-argument onBindViewHolder is overridden,
        // so RecyclerView does a full bind that rereads expandedStates and reapplies the
        // expansion.
        override fun onItemToggled(position: Int, expanded: Boolean) {
            // item clicked
            notifyItemChanged(position, 3)
        }
    }


    /**
     * Saved LayoutManager states of nested hourly lists, keyed by the holder's adapter position
     * when it was recycled.
     */
    private val scrollStates: MutableMap<Int, Parcelable?> = mutableMapOf()
    /**
     * Expanded flags of day rows keyed by adapter position; a missing key counts as collapsed, and
     * an empty map makes the next day row to bind expand itself.
     */
    private val expandedStates: MutableMap<Int, Boolean> = mutableMapOf()
    /**
     * Every radar holder created so far, kept so their MapViews can be destroyed together.
     */
    private val radarMapHolders: MutableSet<ForecastViewHolder.RadarMapViewHolder> = mutableSetOf()

    /**
     * Because expandedStates becomes empty, the next day row to bind is expanded again as if it
     * were the first.
     */
    fun clearStates() {
        scrollStates.clear()
        expandedStates.clear()
    }

    /**
     * Destroys each radar MapView and drops its map and overlay references; a radar update still
     * pending afterward finds no map and adds no overlay. Clearing the set means each MapView gets
     * onDestroy from here at most once.
     */
    fun releaseRadarMaps() {
        radarMapHolders.forEach { holder ->
            holder.googleMap = null
            holder.tileOverlay = null
            holder.miniMap.onDestroy()
        }
        radarMapHolders.clear()
    }

    /**
     * Checks the night bit of the UI mode from the last parent context; returns false before any
     * holder has been created.
     */
    fun isDarkTheme(): Boolean {
        return if (context != null) (context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        else false
    }

    /**
     * Each subclass casts the section in bind to the one subtype that getItemViewType pairs with
     * its view type, so a mismatched pairing throws ClassCastException.
     */
    sealed class ForecastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(bindingData: ForecastSection)

        class HeaderViewHolder(itemView: View) : ForecastViewHolder(itemView) {
            private val headerView: TextView = itemView.findViewById(R.id.tv_header)

            override fun bind(bindingData: ForecastSection) {
                val data = bindingData as ForecastSection.Title
                headerView.text = data.text
            }
        }

        /**
         * Binds the Header section: alerts, current readings, lightning, rapid wind, rain and a
         * status notification. The compact flag is fixed at creation.
         */
        class CurrentWeatherViewHolder(
            itemView: View,
            private val listener: HourlyCallbacks?,
            private val adapter: ForecastAdapter2,
            private val compact: Boolean
        ) : ForecastViewHolder(itemView) {
            private val notificationLayout: LinearLayout = itemView.findViewById(R.id.notificationLayout)
            private val notificationIcon: AppCompatImageView = itemView.findViewById(R.id.notificationIcon)
            private val notificationText: TextView = itemView.findViewById(R.id.notificationText)

            private val temperatureView: TextView = itemView.findViewById(R.id.temperature)
            private val feelsLikeView: TextView = itemView.findViewById(R.id.feelsLike)
            private val conditionsIcon: ImageView = itemView.findViewById(R.id.conditionsIcon)
            private val conditionsView: TextView = itemView.findViewById(R.id.conditions)

            private val humidityView: TextView = itemView.findViewById(R.id.humidityValue)
            private val windView: TextView = itemView.findViewById(R.id.windValue)
            private val pressureView: TextView = itemView.findViewById(R.id.pressureValue)
            private val uvView: TextView = itemView.findViewById(R.id.uvValue)

            private val lightningView: TextView = itemView.findViewById(R.id.lightningValue)
            private val rainView: TextView = itemView.findViewById(R.id.rainValue)

            private val windIcon: AppCompatImageView = itemView.findViewById(R.id.windIcon)
            private val lightningIcon: AppCompatImageView = itemView.findViewById(R.id.lightningIcon)
            private val pressureIcon: AppCompatImageView = itemView.findViewById(R.id.pressureIcon)
            private val rainIcon: AppCompatImageView = itemView.findViewById(R.id.rainIcon)
            private val rapidWindBar: ProgressBar = itemView.findViewById(R.id.rapidWindBar)


            private val rainLightningGroup: Group = itemView.findViewById(R.id.rainLightningGroup)

            private val advisoryView: View = itemView.findViewById(R.id.advisory)
            private val advisoryText: TextView = advisoryView.findViewById(R.id.text)
            private val advisoryCount: TextView = advisoryView.findViewById(R.id.count)
            private val overflowSeparator: View = advisoryView.findViewById(R.id.overflow_separator)

            /**
             * Any tap on the row background reports onDismiss; child views with their own
             * listeners do not reach this.
             */
            private fun onRootClick(view: View) {
                listener?.onDismiss()
            }

            /**
             * With overflow alerts the tap asks for onRefresh; otherwise the alert id goes to
             * onError, and a null id makes the tap do nothing.
             */
            private fun onAdvisoryClick(data: ForecastSection.Header, view: View) {
                if (data.overflowAlerts) {
                    listener?.onRefresh()
                } else {
                    data.alertId?.let { listener?.onError(it) }
                }
            }

            /**
             * Opens the status screen for this station; with no station id the tap is ignored.
             */
            private fun onNotificationClick(data: ForecastSection.Header, view: View) {
                data.stationId?.let {
                    StatusActivity.start(itemView.context, it)
                }
            }

            override fun bind(bindingData: ForecastSection) {
                val data = bindingData as ForecastSection.Header

                // Listeners are set again on every bind so they capture this bind's data rather
                // than a recycled row's.
                itemView.setOnClickListener ( this::onRootClick )
                advisoryView.setOnClickListener { onAdvisoryClick(data, it) }

                // Alert text is written only when shown; a hidden advisory keeps the text of an
                // earlier bind.
                if (data.showAlerts) {
                    advisoryView.visibility = View.VISIBLE
                    advisoryText.text = data.alertText
                } else {
                    advisoryView.visibility = View.GONE
                }

                // Independent of showAlerts. An overflowCount of 3 shows "+ 3".
                if (data.overflowAlerts) {
                    overflowSeparator.visibility = View.VISIBLE
                    advisoryCount.visibility = View.VISIBLE
                    advisoryCount.text = "+ ${data.overflowCount}"
                } else {
                    overflowSeparator.visibility = View.GONE
                    advisoryCount.visibility = View.GONE
                }


                // Set current conditions
                conditionsIcon.setImageResource(WeatherIcons.getIconResource(data.icon))
                // Readings arrive as preformatted strings and are shown unchanged.
                humidityView.text = data.humidity
                windView.text = data.windAvg
                pressureView.text = data.pressure
                uvView.text = data.uv
                lightningView.text = data.lightningTimeAgo
                rainView.text = data.rain

                // Set pressure trend
                pressureIcon.rotation = data.pressureTrendRotation.toFloat()

                // The rain/lightning group is visible only when the holder was created in compact
                // mode.
                if (compact) {
                    rainLightningGroup.visibility = View.VISIBLE
                } else {
                    rainLightningGroup.visibility = View.GONE
                }

                // Set lightning info
                if (data.showLightning) {
                    lightningIcon.visibility = View.VISIBLE
                    lightningView.visibility = View.VISIBLE
                    lightningIcon.setImageResource(data.lightningIconResId)
                    // The shake runs on every bind with animateLightning, rebinds included, using
                    // ObjectAnimator's default duration; the keyframes swing 10 px each way,
                    // shrinking to 5 and 2, and settle at 0.
                    if (data.animateLightning) {
                        val shakeAnimator = ObjectAnimator.ofFloat(lightningIcon, "translationX", 0f, 10f, -10f, 10f, -10f, 5f, -5f, 2f, -2f, 0f)
                        shakeAnimator.start()
                    }
                } else {
                    lightningIcon.visibility = View.GONE
                    lightningView.visibility = View.GONE
                }

                // Set rapid wind info
                if (data.showRapidWind) {
                    rapidWindBar.visibility = View.VISIBLE
                    // max is set before progress is animated so the target is measured against
                    // this bind's range; with a single target value the animator starts from the
                    // bar's current progress, e.g. from 40 to 65.
                    rapidWindBar.max = data.windBarMax
                    // A drawable is loaded on each bind and replaces the bar's previous one, so
                    // the color follows windBarColorResId.
                    val progressDrawable = ContextCompat.getDrawable(itemView.context, data.windBarColorResId)
                    rapidWindBar.progressDrawable = progressDrawable
                    val progressAnimator = ObjectAnimator.ofInt(rapidWindBar, "progress", data.rapidWind)
                    progressAnimator.start()

                    // Rotate the wind icon from its current rotation to the rapid wind direction
                    val fromDegrees = windIcon.rotation.toInt()
                    // Starting from the icon's current angle makes repeated binds turn it from
                    // where the last one left it, not from zero.
                    TimeZoneUtils.rotateWindIcon(data.rapidDirection, fromDegrees, windIcon)

                } else {
                    rapidWindBar.visibility = View.GONE
                }
                // A null id leaves whatever image the recycled view already showed.
                if (data.windIconResId != null) {
                    windIcon.setImageResource(data.windIconResId)
                }

                // show & hide rain
                if (data.showRain) {
                    rainView.visibility = View.VISIBLE
                    rainIcon.visibility = View.VISIBLE
                } else {
                    rainView.visibility = View.GONE
                    rainIcon.visibility = View.GONE
                }

                // Either flag turns on all four rain and lightning views, overriding the hides
                // above; e.g. showRain false with showLightning true still shows the rain value
                // and icon.
                if (data.showRain || data.showLightning) {
                    rainView.visibility = View.VISIBLE
                    rainIcon.visibility = View.VISIBLE
                    lightningView.visibility = View.VISIBLE
                    lightningIcon.visibility = View.VISIBLE
                }

                // The notification tap is wired only while shown; when hidden the layout is GONE,
                // so an older listener cannot fire.
                if (data.showNotification) {
                    notificationLayout.visibility = View.VISIBLE
                    notificationLayout.background.setColorFilter(
                        PorterDuffColorFilter(
                            ContextCompat.getColor(itemView.context, data.notificationBackgroundColorResId),
                            PorterDuff.Mode.DST_ATOP
                        )
                    )
                    notificationIcon.setImageResource(data.notificationIconResId)
                    notificationText.text = data.notificationMessage
                    notificationText.setTextColor(ContextCompat.getColor(itemView.context, data.notificationTextColorResId))
                    notificationLayout.setOnClickListener { onNotificationClick(data, it) }
                } else {
                    notificationLayout.visibility = View.GONE
                }


                // A result other than -1000 is used as a string resource id for the condition;
                // -1000 falls back to showing the raw conditions text.
                if (ConditionStrings.getConditionStringId(data.conditions) != -1000) {
                    conditionsView.text = itemView.context.getString(ConditionStrings.getConditionStringId(data.conditions))
                } else {
                    conditionsView.text = data.conditions
                }
                temperatureView.text = data.temperature
                feelsLikeView.text = data.feelsLike

            }
        }

        /**
         * Binds a DayItem row that expands to show an hourly strip and sunrise/sunset times; the
         * open state lives in the adapter's expandedStates, not the holder, so it survives
         * recycling.
         */
        class DailyViewHolder(itemView: View, private val adapter: ForecastAdapter2) : ForecastViewHolder(itemView) {
            private val dayView: TextView = itemView.findViewById(R.id.day)
            private val conditionsView: TextView = itemView.findViewById(R.id.conditions)
            private val chanceView: TextView = itemView.findViewById(R.id.chance)
            private val conditionsIcon: ImageView = itemView.findViewById(R.id.conditionsIcon)
            private val tempHighView: TextView = itemView.findViewById(R.id.tempHigh)
            private val tempLowView: TextView = itemView.findViewById(R.id.tempLow)
            private val summaryView: View = itemView.findViewById(R.id.summary)
            private val chanceIcon: AppCompatImageView = itemView.findViewById(R.id.chanceIcon)
            private val sunriseSunset: View = itemView.findViewById(R.id.sunriseSunset)
            private val sunriseView: TextView = itemView.findViewById(R.id.sunriseText)
            private val sunsetView: TextView = itemView.findViewById(R.id.sunsetText)
            /**
             * Exposed so onViewRecycled can save its scroll position.
             */
            val hourlyRecycler: RecyclerView = itemView.findViewById(R.id.recyclerView)

            /**
             * Flips the stored state for this position, treating a missing key as collapsed so the
             * first tap on an untouched row expands it, applies it at once, then notifies
             * toggleListener, whose default rebinds the row from the stored value.
             */
            private fun onDayClick(data: ForecastSection.DayItem, view: View) {
                val newExpandedState = !adapter.expandedStates.getOrDefault(this.adapterPosition, false)
                adapter.expandedStates[this.adapterPosition] = newExpandedState
                applyExpansion(data, newExpandedState, data.hourlyList.hours)
                adapter.toggleListener.onItemToggled(this.adapterPosition, newExpandedState)
            }

            /**
             * shading chooses which row color is used collapsed and which expanded: shading 0
             * gives Color2 collapsed and Color1 expanded, any other value the reverse. The rounded
             * background always receives the collapsed color.
             */
            private fun applyExpansion(data: ForecastSection.DayItem, expanded: Boolean, hourlyItems: List<HourItem>) {
                val backgroundColor = if (data.shading == 0)
                    ContextCompat.getColor(itemView.context, R.color.colorForecastRowColor2)
                else
                    ContextCompat.getColor(itemView.context, R.color.colorForecastRowColor1)

                val backgroundColor2 = if (data.shading == 0)
                    ContextCompat.getColor(itemView.context, R.color.colorForecastRowColor1)
                else
                    ContextCompat.getColor(itemView.context, R.color.colorForecastRowColor2)

                (itemView as? RoundedOverlapLayout)?.setRoundedBackground(backgroundColor)
                // Expanding builds a new HourlyAdapter and horizontal LayoutManager every time, so
                // a saved scroll position must be applied after this call.
                if (expanded) {
                    hourlyRecycler.visibility = View.VISIBLE
                    sunriseSunset.visibility = View.VISIBLE
                    hourlyRecycler.adapter = HourlyAdapter(hourlyItems)
                    hourlyRecycler.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                    itemView.setBackgroundColor(backgroundColor2)
                } else {
                    hourlyRecycler.visibility = View.GONE
                    sunriseSunset.visibility = View.GONE
                    hourlyRecycler.invalidate()
                    itemView.setBackgroundColor(backgroundColor)
                }
            }

            override fun bind(bindingData: ForecastSection) {
                val data = bindingData as ForecastSection.DayItem
                dayView.text = data.day

                if (ConditionStrings.getConditionStringId(data.conditions) != -1000) {
                    conditionsView.text = itemView.context.getString(ConditionStrings.getConditionStringId(data.conditions))
                } else {
                    conditionsView.text = data.conditions
                }

                chanceView.text = data.chance
                tempHighView.text = data.tempHigh
                tempLowView.text = data.tempLow
                sunriseView.text = data.sunrise
                sunsetView.text = data.sunset

                // Expand the first day
                if (adapter.expandedStates.isEmpty()) {
                    // Whichever day row binds first while the map is empty is marked expanded; it
                    // runs before the lookup below so this same bind shows it open.
                    adapter.expandedStates[this.adapterPosition] = true
                }

                // Set click listener
                itemView.setOnClickListener { onDayClick(data, it) }

                conditionsIcon.setImageResource(WeatherIcons.getIconResource(data.icon))

                // Only "chance-sleet" and "chance-snow" have their own icons; every other
                // precipIcon value gets the thunderstorm icon.
                when (data.precipIcon) {
                    "chance-sleet" -> chanceIcon.setImageResource(R.drawable.mf_chance_sleet)
                    "chance-snow" -> chanceIcon.setImageResource(R.drawable.mf_chance_snow)
                    else -> chanceIcon.setImageResource(R.drawable.mf_chance_tstorms)
                }

                // Applied on every bind because the recycled holder may last have shown a
                // different day in a different state.
                val isExpanded = adapter.expandedStates.getOrDefault(this.adapterPosition, false)
                applyExpansion(data, isExpanded, data.hourlyList.hours)

                // Restore scroll state for hourly RecyclerView
                val scrollState = adapter.scrollStates[this.adapterPosition]
                // Runs after applyExpansion so the state reaches the newly installed
                // LayoutManager; on a collapsed row it goes to whatever manager is already set, if
                // any.
                if (scrollState != null) {
                    hourlyRecycler.layoutManager?.onRestoreInstanceState(scrollState)
                }
            }
        }

        /**
         * Binds a horizontal list of hours; the adapter and LayoutManager are rebuilt on each
         * bind, then this row's saved position, if any, is applied to the new manager.
         */
        class HourlyViewHolder(itemView: View, private val adapter: ForecastAdapter2) : ForecastViewHolder(itemView) {
            private var hourlyAdapter: HourlyAdapter? = null
            val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)

            override fun bind(bindingData: ForecastSection) {
                val data = bindingData as ForecastSection.HourlyList
                hourlyAdapter = HourlyAdapter(data.hours)
                recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.adapter = hourlyAdapter

                // Restore scroll state
                val scrollState = adapter.scrollStates[this.adapterPosition]
                if (scrollState != null) {
                    recyclerView.layoutManager?.onRestoreInstanceState(scrollState)
                }
            }
        }

        /**
         * Binds one labeled current-condition value, with a background color from the section and
         * an optional rain-check mark.
         */
        class ParamViewHolder(itemView: View) : ForecastViewHolder(itemView) {
            private val paramView: TextView = itemView.findViewById(R.id.tv_param)
            private val valueView: TextView = itemView.findViewById(R.id.tv_val)
            private val rainCheckIcon: AppCompatImageView = itemView.findViewById(R.id.iv_rain_check)

            override fun bind(bindingData: ForecastSection) {
                val data = bindingData as ForecastSection.CurrentCondition
                paramView.text = data.label
                valueView.text = data.value

                val backgroundColor = ContextCompat.getColor(itemView.context, data.backgroundColorResId)
                itemView.setBackgroundColor(backgroundColor)

                if (data.rainCheck) {
                    rainCheckIcon.visibility = View.VISIBLE
                } else {
                    rainCheckIcon.visibility = View.GONE
                }
            }
        }

        class MessageViewHolder(itemView: View) : ForecastViewHolder(itemView) {
            private val messageView: TextView = itemView.findViewById(R.id.forecast_message)

            override fun bind(bindingData: ForecastSection) {
                val data = bindingData as ForecastSection.ForecastMessage
                messageView.text = data.forecastMessage
            }
        }

        /**
         * Shows the source id, plus an online/offline label with a green or red circle when the
         * section asks for it.
         */
        class SourceStatusViewHolder(itemView: View) : ForecastViewHolder(itemView) {
            private val sourceView: TextView = itemView.findViewById(R.id.source_id)
            private val stateText: TextView = itemView.findViewById(R.id.online_state_text)
            private val stateIcon: AppCompatImageView = itemView.findViewById(R.id.online_state_icon)

            override fun bind(bindingData: ForecastSection) {
                val data = bindingData as ForecastSection.Footer
                sourceView.text = data.sourceId

                // Show the online/offline status only when requested
                if (data.showOnlineOfflineStatus) {
                    stateIcon.visibility = View.VISIBLE
                    stateText.visibility = View.VISIBLE
                    if (data.online) {
                        stateText.setText(R.string.online)
                        stateIcon.setBackgroundResource(R.drawable.circle_green)
                    } else {
                        stateText.setText(R.string.offline)
                        stateIcon.setBackgroundResource(R.drawable.circle_red)
                    }
                } else {
                    stateIcon.visibility = View.GONE
                }
                // Sets the text visibility again from the same flag, matching the branch above in
                // both cases.
                stateText.visibility = if (data.showOnlineOfflineStatus) View.VISIBLE else View.GONE
            }
        }

        class ShareViewHolder(itemView: View) : ForecastViewHolder(itemView) {
            private val shareIcon: AppCompatImageView = itemView.findViewById(R.id.share_icon)

            /**
             * Shares the URL as plain text through a chooser; when no app can receive ACTION_SEND
             * the tap does nothing.
             */
            private fun onShareClick(data: ForecastSection.Share, view: View) {
                val text = itemView.context.getString(R.string.GeneralTitleShareUsing)

                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, data.shareUrl)
                    type = "text/plain"
                }

                if (sendIntent.resolveActivity(itemView.context.packageManager) != null) {
                    val title = text
                    val chooser = Intent.createChooser(sendIntent, title)
                    itemView.context.startActivity(chooser)
                }
            }

            override fun bind(bindingData: ForecastSection) {
                val data = bindingData as ForecastSection.Share
                if (data.shareUrl != null) {
                    shareIcon.setOnClickListener { onShareClick(data, it) }
                }
            }

        }

        /**
         * Draws an air-quality gauge from the section's gradient, weights, progress and max.
         */
        class AirQualityViewHolder(
            itemView: View,
            private val clickListener: View.OnClickListener?
        ) : ForecastViewHolder(itemView) {
            private val airQualityView: AirQualityView = itemView.findViewById<AirQualityView>(R.id.air_quality)
            private val valueView: TextView = itemView.findViewById(R.id.value)
            private val labelView: TextView = itemView.findViewById(R.id.label)

            /**
             * Forwards taps to the adapter's shared clickListener, always passing the whole row as
             * the view.
             */
            private fun onAirQualityClick(view: View) {
                clickListener?.onClick(itemView)
            }

            override fun bind(bindingData: ForecastSection) {
                val data = bindingData as ForecastSection.AirQuality
                valueView.text = data.value
                labelView.text = data.label
                airQualityView.gradientArray = data.gradientColors
                airQualityView.weights = data.gradientWeights
                // The shader is rebuilt after both gradient colors and weights are set so it uses
                // this bind's pair; progress and max follow and invalidate redraws with all of
                // them.
                airQualityView.refreshShader()
                airQualityView.progress = data.progress
                airQualityView.max = data.max
                airQualityView.invalidate()

                itemView.setOnClickListener(this::onAirQualityClick)
            }
        }

        /**
         * Binds a custom-network card; body text and icon come from LocationUtils lookups on the
         * network value, and the link line is filled only when a link exists.
         */
        class LinkViewHolder(itemView: View) : ForecastViewHolder(itemView) {
            private val icon: AppCompatImageView = itemView.findViewById(R.id.icon)
            private val titleView: TextView = itemView.findViewById(R.id.title)
            private val textView: TextView = itemView.findViewById(R.id.text)
            private val linkView: TextView = itemView.findViewById(R.id.link)

            override fun bind(bindingData: ForecastSection) {
                val data = bindingData as ForecastSection.CustomNetwork
                titleView.setText(R.string.HYPERLOCAL_TITLE)
                textView.text = itemView.context.getString(LocationUtils.getNetworkTitleRes(data.network), data.stationName)

                val linkText = itemView.context.getString(R.string.open_on, data.network)

                // With a null link this branch is skipped, so the link view keeps the visibility
                // from the layout or an earlier bind.
                if (data.link != null) {
                    linkView.visibility = View.VISIBLE
                    linkView.text = linkText
                    linkView.setDebouncedClickListener {
                        TimeZoneUtils.openLink(itemView.context, data.link)
                    }
                }

                val iconResId = LocationUtils.getNetworkIconRes(itemView.context, data.network)
                icon.setImageResource(iconResId)
            }
        }

        /**
         * Shows a small map with a radar overlay tucked under the row above. darkMode true is only
         * passed together with a non-null darkMapStyle, which onMapReady depends on. The MapView
         * lifecycle is split: onCreate once here, onResume per bind, onPause on recycle, onDestroy
         * in releaseRadarMaps.
         */
        class RadarMapViewHolder(itemView: View, private val listener: HourlyCallbacks?, private val darkMode: Boolean?, private val darkMapStyle: MapStyleOptions?) : ForecastViewHolder(itemView), OnMapReadyCallback {
            val miniMap: MapView = itemView.findViewById(R.id.mini_map)
            private val messageView: TextView = itemView.findViewById(R.id.mini_map_message)
            private val textWrapper: RelativeLayout = itemView.findViewById(R.id.mini_map_text_wrapper)
            private val marker: ImageView = itemView.findViewById(R.id.mini_map_marker)
            private val settingsIcon: ImageView = itemView.findViewById(R.id.mini_map_settings)
            private val settingsWrapper: RelativeLayout = itemView.findViewById(R.id.mini_map_settings_wrapper)

            /**
             * Overlap in dp; bind turns it into a negative top margin so the map slides under the
             * previous row.
             */
            private val marginDp = 24

            /**
             * Lets MapView.onCreate run once per holder even though bind runs many times.
             */
            private var mapInitialized = false
            private var showMarker = false
            /**
             * Position and marker flag are copied in bind and read later in onMapReady, so bind
             * must store them before getMapAsync.
             */
            private var lat: Double = 0.0
            private var lng: Double = 0.0
            /**
             * Newest radar frame timestamp, empty until a fetch returns at least one frame.
             */
            var radarUrl = ""
            /**
             * Provider and overlay are kept so later frames replace the tiles of one overlay
             * instead of adding more overlays.
             */
            var radarTileProvider: CachingTileProvider? = null
            var tileOverlay: TileOverlay? = null
            var googleMap: GoogleMap? = null

            /**
             * Runs the radar fetch on the main dispatcher; results are applied through a
             * main-looper post.
             */
            private val coroutineScope = CoroutineScope(Dispatchers.Main)

            private fun onSettingsClick(view: View) {
                listener?.onSelect()
            }

            /**
             * Any tap on the map reports onRetry; the tapped coordinates are not used.
             */
            private fun onMapClick(latLng: LatLng) {
                listener?.onRetry()
            }


            override fun bind(bindingData: ForecastSection) {
                // A negative translationZ draws this row beneath siblings at zero elevation, which
                // together with the negative top margin puts the map under the row above.
                itemView.translationZ = -1F
                val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams

                // The converted pixel value is truncated to an Int and negated before use.
                layoutParams.topMargin = -TimeZoneUtils.dpToPx(marginDp, itemView.context).toInt() // set the top margin

                val data = bindingData as ForecastSection.RadarMap

                // Set theme
                if (darkMode == true) {
                    // Dark mode uses the dark bubble backgrounds with DarkWhite text and icon
                    // tint; light mode uses the plain backgrounds with DarkGray.
                    settingsWrapper.setBackgroundResource(R.drawable.shape_forecast_message_background_dark)
                    val blackColor = ContextCompat.getColor(itemView.context, R.color.DarkWhite)
                    settingsIcon.setColorFilter(blackColor, PorterDuff.Mode.SRC_IN)

                    textWrapper.setBackgroundResource(R.drawable.shape_forecast_message_background_dark)
                    messageView.setTextColor(itemView.context.resources.getColor(R.color.DarkWhite))
                } else {
                    settingsWrapper.setBackgroundResource(R.drawable.shape_forecast_message_background)
                    val blackColor = ContextCompat.getColor(itemView.context, R.color.DarkGray)
                    settingsIcon.setColorFilter(blackColor, PorterDuff.Mode.SRC_IN)

                    textWrapper.setBackgroundResource(R.drawable.shape_forecast_message_background)
                    messageView.setTextColor(itemView.context.resources.getColor(R.color.DarkGray))
                }
                // Setup map
                lat = data.lat
                lng = data.lon
                showMarker = data.showMarker

                // MapView needs onCreate before onResume and getMapAsync; the flag keeps a reused
                // holder from creating it twice.
                if (!mapInitialized) {
                    miniMap.onCreate(null)
                    mapInitialized = true
                }
                miniMap.onResume()
                // Every bind requests the map again, so onMapReady, the camera move and the radar
                // fetch repeat per bind using the values just stored.
                miniMap.getMapAsync(this)

                messageView.text = data.message

                settingsWrapper.setOnClickListener { onSettingsClick(it) }
            }

            /**
             * Configures the map each time it is delivered: toolbar off, dark style when
             * requested, click handler, map type from preferences and the camera on the stored
             * position at zoom 8, then starts the radar fetch.
             */
            override fun onMapReady(map: GoogleMap) {
                googleMap = map
                googleMap!!.uiSettings.isMapToolbarEnabled = false

                // Set theme
                if (darkMode == true) {
                    // Non-null here because a dark holder is only created with a loaded style.
                    googleMap?.setMapStyle(darkMapStyle!!)
                }

                googleMap!!.setOnMapClickListener { latLng -> onMapClick(latLng) }

                val mapType = MapTypePrefs.getGlMapType(itemView.context)
                googleMap!!.mapType = mapType

                googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 8f))

                marker.visibility = if (showMarker) View.VISIBLE else View.GONE

                // Any exception from the fetch, such as a network failure, is logged and leaves
                // the map without new radar tiles.
                coroutineScope.launch {
                    try {
                        val response = RadarApiHolder.api.getPrecipFrames("YOUR_RADAR_API_KEY")
                        // The first timestamp is taken as the newest frame; an empty list leaves
                        // radarUrl and the overlay unchanged.
                        val latestFrame = response.timestamps.firstOrNull()
                        if (latestFrame != null) {
                            radarUrl = latestFrame
                            // The overlay work is posted to the main looper, so it runs after the
                            // current message even though the coroutine is already on the main
                            // thread.
                            Handler(Looper.getMainLooper()).post {
                                val radarUrls = listOf(radarUrl)

                                // Reuse the existing overlay if there is one, else add a new one
                                if (tileOverlay != null && radarTileProvider != null) {
                                    // Reuse path: swap in the new frame at zoom 0 and clear cached
                                    // tiles so the overlay requests them again instead of showing
                                    // the old frame's tiles.
                                    radarTileProvider?.setTimestamps(radarUrls)
                                    radarTileProvider?.setZoom(0)
                                    tileOverlay?.clearTileCache()
                                } else {
                                    radarTileProvider = CachingTileProvider(0, radarUrls)
                                    // fadeIn false makes tiles appear without the fade-in; if
                                    // googleMap is null the overlay stays null and the next frame
                                    // takes this branch again.
                                    tileOverlay = googleMap?.addTileOverlay(TileOverlayOptions().tileProvider(radarTileProvider!!).fadeIn(false))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Logger2.logError(e)
                    }
                }
            }
        }
    }


    /**
     * Called after a day row changes its expanded state, with that row's adapter position.
     */
    interface ItemToggleListener {
        fun onItemToggled(position: Int, expanded: Boolean)
    }

    /**
     * The numbers match getItemViewType; listener, clickListener and compactMode are read now, so
     * later changes reach only holders created afterward.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForecastViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        context = parent.context
        return when (viewType) {
            0 -> ForecastViewHolder.HeaderViewHolder(inflater.inflate(R.layout.forecast_view_title, parent, false))
            1 -> return ForecastViewHolder.CurrentWeatherViewHolder(inflater.inflate(R.layout.forecast_header_item, parent, false),  listener, this, compactMode)
            2 -> return ForecastViewHolder.HourlyViewHolder(inflater.inflate(R.layout.forecast_hour_item, parent, false), this)
            3 -> return ForecastViewHolder.DailyViewHolder(inflater.inflate(R.layout.forecast_day_item, parent, false), this)
            4 -> return ForecastViewHolder.ParamViewHolder(inflater.inflate(R.layout.forecast_parameter_item, parent, false))
            5 -> return ForecastViewHolder.MessageViewHolder(inflater.inflate(R.layout.forecast_message_item, parent, false))
            6 -> return ForecastViewHolder.SourceStatusViewHolder(inflater.inflate(R.layout.forecast_footer_item, parent, false))
            7 -> ForecastViewHolder.ShareViewHolder(inflater.inflate(R.layout.forecast_share_item, parent, false))
            8 -> ForecastViewHolder.AirQualityViewHolder(inflater.inflate(R.layout.forecast_aqi_item, parent, false), clickListener)
            9 -> ForecastViewHolder.LinkViewHolder(inflater.inflate(R.layout.forecast_link_item, parent, false))
            10 -> {
                val view = inflater.inflate(R.layout.forecast_mini_map_item, parent, false)
                // The dark map is used only when LocationUtils judges the theme dark from the
                // parent context and the system night flag, and context is set; the style is
                // loaded from a raw resource for each radar holder created.
                val currentMode = isDarkTheme()
                (if (LocationUtils.isDarkTheme(parent.context, currentMode) && context != null) {
                    val darkMapStyle = MapStyleOptions.loadRawResourceStyle(context!!, R.raw.hc_dark)
                    ForecastViewHolder.RadarMapViewHolder(view, listener, true, darkMapStyle)
                } else {
                    ForecastViewHolder.RadarMapViewHolder(view, listener, false, null)
                }).also {
                    radarMapHolders.add(it)
                }
            }
            else -> return ForecastViewHolder.DailyViewHolder(inflater.inflate(R.layout.forecast_view_title, parent, false), this)
        }
    }

    /**
     * Every bind is a full bind through the holder's own bind; no payload is inspected.
     */
    override fun onBindViewHolder(holder: ForecastViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The map is paused before the scroll-state check, so pausing happens whether or not scroll
     * saving is on.
     */
    override fun onViewRecycled(holder: ForecastViewHolder) {
        if (holder is ForecastViewHolder.RadarMapViewHolder) {
            holder.miniMap.onPause()
        }
        if (!saveScrollState) return
        // The holder's position at recycle time becomes the key, the same key bind reads when a
        // row binds at that position later.
        val position = holder.adapterPosition
        when (holder) {
            is ForecastViewHolder.HourlyViewHolder -> scrollStates[position] = holder.recyclerView.layoutManager?.onSaveInstanceState()
            is ForecastViewHolder.DailyViewHolder -> scrollStates[position] = holder.hourlyRecycler.layoutManager?.onSaveInstanceState()
            else -> {}
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The when has no else branch yet compiles, so it covers every ForecastSection subtype; these
     * numbers must stay in step with onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ForecastSection.Title -> 0
            is ForecastSection.Header -> 1
            is ForecastSection.HourlyList -> 2
            is ForecastSection.DayItem -> 3
            is ForecastSection.CurrentCondition -> 4
            is ForecastSection.ForecastMessage -> 5
            is ForecastSection.Footer -> 6
            is ForecastSection.Share -> 7
            is ForecastSection.AirQuality -> 8
            is ForecastSection.CustomNetwork -> 9
            is ForecastSection.RadarMap -> 10
        }
    }
}
