/*
 * Shows one or two forecast days in a card. setForecastDays must be called before the view is
 * created. onCreateView then picks the single-day layout, binding the first day and wiring a
 * details link, when the second day is null; otherwise it uses the two-day layout and binds both
 * days. The details link opens a forecast screen for the saved location in the user's units and
 * switches the bottom navigation to the forecast tab.
 */
package com.braravio.smartweather.presentation.home;

import app.weather.TimeZoneUtils;
import app.weather.WeatherIcons;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.station.manager.StationManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.forecast.ForecastFragment;
import com.braravio.weatherstationsdk.sdk.model.forecast.ForecastDay;

import id.LocationPreferences;
import id.UnitPreferences;
import logging.Logger2;
import model.StationInfo;

import java.util.Calendar;

public class ForecastItemFragment extends Fragment {
    ForecastDay firstDay;
    ForecastDay secondDay;

    /**
     * Builds the forecast screen once, when the view is created, from the saved location's station
     * and the current unit preferences. Every click reuses that same fragment instance.
     */
    private void setupDetailsClick(View v) {
        UnitPreferences unitPreferences = new UnitPreferences(getContext());
        LocationPreferences locationPreference = new LocationPreferences(getContext());
        StationInfo stationInfo = StationManager.getInstance(getContext())
                .getLocation(locationPreference.getId());
        Fragment forecastDetails = ForecastFragment.newInstance(
                stationInfo.getLatitude(), stationInfo.getLongitude(),
                stationInfo.getLocationId(), null,
                unitPreferences.getTemperatureUnit(), unitPreferences.getWindUnit(),
                unitPreferences.getDistanceUnit(), unitPreferences.getPressureUnit(),
                unitPreferences.getPrecipUnit(), unitPreferences.getOtherUnit(),
                false);
        v.setOnClickListener((View clickedView) -> openForecast(forecastDetails, clickedView));
    }

    @SuppressLint("SimpleDateFormat")
    private void bindDayViews(ForecastDay day, View v) {
        // A null day leaves the inflated views with their layout defaults.
        if (day != null) {
            ImageView iconImageView = v.findViewById(R.id.forecast_item_icon);
            TextView dayTextView = v.findViewById(R.id.forecast_item_day);
            TextView highTextView = v.findViewById(R.id.forecast_item_temp_high);
            TextView lowTextView = v.findViewById(R.id.forecast_item_temp_low);
            TextView descriptionTextView = v.findViewById(R.id.forecast_item_description);
            TextView precipTextView = v.findViewById(R.id.forecast_item_precip);

            // Missing values show as "---". A high of 21 becomes "21°", and a precipitation of 40
            // becomes "40 %".
            String high = (day.getAirTempHigh() == null) ?
                    "---" : day.getAirTempHigh() + "\u00b0";
            String low = (day.getAirTempLow() == null) ?
                    "---" : day.getAirTempLow() + "\u00b0";
            String precip = (day.getPrecipPercent() == null) ?
                    "---" : day.getPrecipPercent() + " %";

            LocationPreferences locationPreference = new LocationPreferences(getContext());
            // Today is judged in the location's time zone, not the device's.
            Calendar calendar = Calendar.getInstance(
                    TimeZoneUtils.getTimeZone(getContext(), locationPreference.getId()));

            int day2 = day.getDay();
            int month = day.getMonth();

            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar months are zero-based, so March reads 2 and becomes 3 to match the
            // forecast's month.
            int currentMonth = calendar.get(Calendar.MONTH) + 1;


            // Only day and month are compared, not the year. Any other day is labelled with its
            // short weekday followed by the day number.
            if (day2 == currentDay && month == currentMonth) {
                dayTextView.setText(R.string.today);
            } else {
                dayTextView.setText(day.getWeekdayShort() + " " + day.getDay());
            }

            iconImageView.setImageResource(
                    WeatherIcons.getIconResource(day.getIcon()));
            highTextView.setText(high);
            lowTextView.setText(low);
            descriptionTextView.setText(day.getConditions() != null ?
                    day.getConditions() : "---");
            precipTextView.setText(precip);
        }
    }

    /**
     * Replaces the content frame with the forecast screen, then selects the forecast tab so the
     * navigation matches.
     */
    private void openForecast(Fragment fragment, View v) {
        TimeZoneUtils.replaceFragment(fragment, getParentFragmentManager(), R.id.content_frame);

        try {
            BottomNavigationView bottomNavView = requireActivity().findViewById(R.id.bottom_navigation);
            bottomNavView.setSelectedItemId(R.id.navigation_forecast);
        }
        catch(NullPointerException e) {
            Logger2.d(e.getMessage());
            Logger2.d("Bottom navigation view was null.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;

        // A missing second day selects the single-day layout, the only one that has the details
        // link.
        if (secondDay == null) {
            v = inflater.inflate(R.layout.forecast_item_single, container, false);
            View day1View = v.findViewById(R.id.forecast_item_day_1);
            View forecastDetailsView = v.findViewById(R.id.forecast_details_text);
            bindDayViews(firstDay, day1View);
            setupDetailsClick(forecastDetailsView);
        } else {
            v = inflater.inflate(R.layout.forecast_item, container, false);
            View day1View = v.findViewById(R.id.forecast_item_day_1);
            View day2View = v.findViewById(R.id.forecast_item_day_2);
            bindDayViews(firstDay, day1View);
            bindDayViews(secondDay, day2View);
        }
        return v;
    }

    public void setForecastDays(ForecastDay day1, ForecastDay day2) {
        this.firstDay = day1;
        this.secondDay = day2;
    }
}
