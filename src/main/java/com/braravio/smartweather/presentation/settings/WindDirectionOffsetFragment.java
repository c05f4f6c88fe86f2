/*
 * Lets the user view and change one device's wind direction offset. onCreateView wires the views,
 * shows 0 at once and asks WeatherApi for the device's calibration. onCalibrationLoaded moves the
 * seek bar to the stored offset, and the bar's listener keeps the label in step with every change.
 * Save posts the bar's current progress and leaves the screen once the server answers.
 */
package com.braravio.smartweather.presentation.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.braravio.smartweather.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import analytics.ScreenViewLogger;
import app.network.WeatherApi;
import app.station.manager.AuthSession;
import app.weather.TimeZoneUtils;
import logging.Logger2;

/**
 * The wind direction offset of a device (0 to 359 degrees): read from its calibration, changed
 * with the seek bar and posted on save.
 */
public class WindDirectionOffsetFragment extends Fragment {
    Toolbar toolbar;
    TextView tvToolbarTitle;
    TextView tvOffset;
    SeekBar seekBar;

    /**
     * Read from the arguments in onCreateView and used both for the calibration fetch and for the
     * save.
     */
    private int deviceId;

    public static WindDirectionOffsetFragment newInstance(int deviceId) {
        WindDirectionOffsetFragment fragment = new WindDirectionOffsetFragment();
        Bundle args = new Bundle();
        args.putInt("deviceId", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_wind_direction_offset, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        tvToolbarTitle = view.findViewById(R.id.toolbar_title);
        tvOffset = view.findViewById(R.id.offset);
        seekBar = view.findViewById(R.id.seek_bar);
        view.findViewById(R.id.btn_save).setOnClickListener(v -> onSaveClick());
        deviceId = requireArguments().getInt("deviceId");

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        TimeZoneUtils.setupToolbar(activity, toolbar);
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvToolbarTitle.setText(R.string.device_wind_direction_offset);

        // Both user drags and the setProgress call in onCalibrationLoaded reach onProgressChanged,
        // so the label follows either one; fromUser is not checked.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                showOffset(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Gives the label a value before the calibration arrives. If the fetch brings no offset,
        // the screen stays at 0.
        showOffset(0);
        WeatherApi.fetchCalibrationById(getContext(), deviceId, AuthSession.getInstance().getToken(),
                this::onCalibrationLoaded);
        return view;
    }

    private void onCalibrationLoaded(String response) {
        try {
            // Expects a JSON object with a calibration object inside it. A missing calibration, a
            // missing sky_direction_offset or a JSON null offset leaves the bar unchanged. For
            // {"calibration":{"sky_direction_offset":15}} the bar moves to 15 and the label reads
            // 15.
            JsonObject calibration = JsonParser.parseString(response).getAsJsonObject().getAsJsonObject("calibration");
            JsonElement offset = calibration == null ? null : calibration.get("sky_direction_offset");
            if (offset != null && !offset.isJsonNull() && seekBar != null) {
                seekBar.setProgress(offset.getAsInt());
            }
        } catch (RuntimeException e) {
            Logger2.e(e);
        }
    }

    private void showOffset(int degrees) {
        tvOffset.setText(getString(R.string.wind_direction_offset_value, degrees));
    }

    void onSaveClick() {
        WeatherApi.updateWindDirectionOffset(getContext(), AuthSession.getInstance().getToken(), deviceId,
                seekBar.getProgress(), response -> {
                    // The answer can arrive after the fragment has left its manager, and
                    // getParentFragmentManager would then throw, so the pop runs only while the
                    // fragment is added.
                    if (isAdded()) {
                        getParentFragmentManager().popBackStack();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenViewLogger.logScreenView(getContext(), "WindDirectionOffsetFragment");
    }
}
