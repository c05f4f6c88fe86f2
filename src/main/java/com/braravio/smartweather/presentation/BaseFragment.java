package com.braravio.smartweather.presentation;

import androidx.fragment.app.Fragment;

import app.weather.TimeZoneUtils;

/**
 * Base of the plain (non-Hilt) screens: a fragment that can show an alert.
 */
public class BaseFragment extends Fragment {

    /**
     * A dialog with a title and a message, closed with OK.
     */
    protected void showAlertDialog(String title, String message) {
        TimeZoneUtils.showMessageDialog(getContext(), message, title);
    }
}
