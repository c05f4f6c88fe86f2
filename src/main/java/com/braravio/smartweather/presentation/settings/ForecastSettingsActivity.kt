package com.braravio.smartweather.presentation.settings

import androidx.fragment.app.FragmentActivity
import com.braravio.smartweather.R

/**
 * The layout given to the constructor provides the whole UI.
 */
class ForecastSettingsActivity : FragmentActivity(R.layout.screen_forecast)
