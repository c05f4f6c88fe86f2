/*
 * Lets the user view and change per-device calibration switches and start device replacement or a
 * data reset. onCreate reads deviceId from the arguments set by newInstance; onCreateView wires
 * row clicks, shows a progress dialog and requests the calibration, and onDeviceSettingsLoaded
 * reveals rows by device type, sets the switches and only then attaches change listeners. Clicking
 * a row toggles its switch, which fires the listener and sends the matching WeatherApi update.
 * Setup passes Bluetooth and hub checks first, and a confirmed reset restarts the app at
 * SplashActivity.
 */
package com.braravio.smartweather.presentation.settings;

import app.ble.DeviceManager;
import app.binding.SettingsBinding;
import app.network.WeatherApi;
import app.station.manager.AuthSession;
import app.station.manager.StationManager;
import app.weather.DeviceChecks;
import app.weather.TimeZoneUtils;

import analytics.ScreenViewLogger;

import model.Device2;

import logging.Logger2;

import storage.DeviceUpdater;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.GenericWebViewFragment;
import com.braravio.smartweather.presentation.login.BleNotAvailableActivity;
import com.braravio.smartweather.presentation.setup.SetupActivity;
import com.braravio.smartweather.presentation.splash.SplashActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class AdvancedDeviceSettingsFragment extends Fragment {
    private SettingsBinding binding = null;

    /**
     * Set from the "deviceId" argument in onCreate; stays 0 when no arguments were given, and
     * every lookup and API call below uses it.
     */
    private int deviceId;

    /**
     * Shown in onCreateView while calibration loads and hidden at the end of
     * onDeviceSettingsLoaded.
     */
    private ProgressDialog progressDialog;

    // Setup button click handler
    private void onStartSetupClicked(View v) {
        startDeviceSetup();
    }

    // Power saving switch change handler
    private void onPowerSavingChanged(CompoundButton buttonView, boolean isChecked) {
        setPowerSavingMode(isChecked);
    }

    // Rain check switch change handler
    private void onRainCheckChanged(CompoundButton buttonView, boolean isChecked) {
        setRainCheck(isChecked);
    }

    // Air suppress switch change handler
    private void onAirSuppressChanged(CompoundButton buttonView, boolean isChecked) {
        setAirSuppressLightning(isChecked);
    }

    /**
     * Shows only the rows that apply to the device type; a non-zero status_code skips them, and a
     * missing field throws and is logged, leaving rows as the layout set them.
     */
    private void onDeviceSettingsLoaded(Device2 device, String response) {

        JsonObject root = JsonParser.parseString(response).getAsJsonObject();

        try {

            JsonObject status = root.get("status").getAsJsonObject();

            //Check status code
            if (status.get("status_code").getAsInt() == 0) {
                JsonObject calibration = root.get("calibration").getAsJsonObject();

                // Type codes are compared ignoring case. For example "SK" makes row4, row2 and
                // row3 visible and sets the power saving and rain check switches; "ST" shows row4,
                // row1 and row3 and hides row2.
                if (device.getDeviceType().equalsIgnoreCase("AR")) {
                    //Show Air suppress
                    applyAirSuppressLightning(calibration.get("air_suppress_lightning").getAsInt());
                }

                if (device.getDeviceType().equalsIgnoreCase("SK")) {
                    //Show power saving and RainCheck
                    binding.row4.setVisibility(View.VISIBLE);
                    applyPowerSavingMode(calibration.get("power_saving_mode").getAsInt());
                    applyRainCheck(calibration.get("rain_check").getAsInt());
                }

                if (device.getDeviceType().equalsIgnoreCase("ST")) {
                    // Show wind offset row, hide power saving row
                    binding.row4.setVisibility(View.VISIBLE);
                    // Nothing later in this branch reveals row2 again, so it stays hidden for this
                    // type.
                    binding.row2.setVisibility(View.GONE);
                    //Show Air suppress and RainCheck
                    applyAirSuppressLightning(calibration.get("air_suppress_lightning").getAsInt());
                    applyRainCheck(calibration.get("rain_check").getAsInt());
                }
            }
        } catch (Exception e) {
            Logger2.e(e);
        }

        // Listeners are attached only after the saved values are applied, so setting the switches
        // on load sends no updates; they are attached even when the status check failed or an
        // exception was caught.
        binding.switch2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onPowerSavingChanged(buttonView, isChecked);
        });

        binding.switch1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onAirSuppressChanged(buttonView, isChecked);
        });

        binding.switch3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onRainCheckChanged(buttonView, isChecked);
        });
        progressDialog.hide();
    }

    /**
     * Creates a new instance of AdvancedDeviceSettingsFragment
     */
    public static AdvancedDeviceSettingsFragment newInstance(int deviceId) {
        AdvancedDeviceSettingsFragment fragment = new AdvancedDeviceSettingsFragment();
        Bundle args = new Bundle();
        // Stored under "deviceId", the same key onCreate reads back.
        args.putInt("deviceId", deviceId);

        fragment.setArguments(args);
        return fragment;
    }

    private static void onResetCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        binding = SettingsBinding.inflate(inflater, container, false);

        // Row clicks toggle the matching switch, so they reach the server only once
        // onDeviceSettingsLoaded has attached the change listeners.
        binding.row1.setOnClickListener(v -> onAirSuppressRowClicked(v));

        binding.row2.setOnClickListener(
                v -> onPowerSavingRowClicked(v)
        );

        binding.row3.setOnClickListener(
                v -> onRainCheckRowClicked(v)
        );

        binding.row4.setOnClickListener(
                v -> onWindOffsetClicked(v)
        );

        binding.icon.setOnClickListener(
                v -> onRainInfoClicked(v)
        );

        binding.secondSection.setOnClickListener(
                v -> onResetClicked(v)
        );

        binding.firstSection.setOnClickListener(
                v -> onStartSetupClicked(v)
        );

        // The cast requires an AppCompatActivity host; any other host throws ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        TimeZoneUtils.setupToolbar(activity, binding.toolbar.toolbar);

        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        binding.toolbar.text.setText(R.string.advanced_settings);
        setHasOptionsMenu(true);

        // Looked up here so the response callback knows the device's type.
        StationManager stationManager = StationManager.getInstance(getContext());
        Device2 device = stationManager.getDevice(deviceId);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle(R.string.graph_loading);
        progressDialog.show();
        // The callback gets the raw response string and passes it, with the device, to
        // onDeviceSettingsLoaded.
        WeatherApi.fetchCalibrationById(getContext(), deviceId, AuthSession.getInstance().getToken(), v -> onDeviceSettingsLoaded(device, v));


        return binding.getRoot();
    }

    /**
     * Toggling fires switch1's change listener, if set, which saves the new air suppress value.
     */
    public void toggleAirSuppress() {
        binding.switch1.toggle();
    }

    public void openRainInfo() {
        TimeZoneUtils.replaceFragment(
                GenericWebViewFragment.Companion.newInstance("https://shortlinks.example/nc-rain", getString(R.string.rain_check_info)),
                getParentFragmentManager(),
                R.id.content_frame

        );
    }

    public void togglePowerSaving() {
        binding.switch2.toggle();
    }

    public void toggleRainCheck() {
        binding.switch3.toggle();
    }

    /**
     * Checks in order: BLE support, then Bluetooth enabled, then a hub at the device's location;
     * only when all pass does it request the hub status and launch replacement setup.
     */
    public void startDeviceSetup() {

        StationManager stationManager = StationManager.getInstance(getContext());
        Device2 device = stationManager.getDevice(deviceId);
        // Looked up before the checks but only used when the location has a hub.
        String hubSerial = stationManager.getHubSerialForLocation(device.getLocationId());

        if (TimeZoneUtils.isBleSupported(getActivity())) {
            if (TimeZoneUtils.isBluetoothEnabled()) {
                if (DeviceChecks.locationHasHub(getContext(), device.getLocationId())) {
                    DeviceManager.INSTANCE.requestStatus(hubSerial);
                    launchSetup(device, hubSerial);

                } else {
                    // Location doesn't have a hub
                    TimeZoneUtils.showMessageDialog(
                            getContext(),
                            getString(R.string.hub_not_found_title),
                            getString(R.string.hub_not_found_message)
                    );
                }
            } else {
                // Bluetooth not enabled, prompt user to enable
                stationManager.promptEnableBluetooth(getContext(), dialog -> onPermissionDialogConfirmed(dialog));

            }
        } else {
            // Device doesn't support Bluetooth
            Intent intent = new Intent(getContext(), BleNotAvailableActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Runs when the enable-Bluetooth prompt is confirmed; it starts Bluetooth monitoring and does
     * not relaunch setup itself.
     */
    private void onPermissionDialogConfirmed(DialogInterface dialog) {
        StationManager.getInstance(getContext()).startBluetoothMonitoring(getContext());
    }


    public void showResetDialog() {

        TimeZoneUtils.showConfirmDialog(
                getContext(),
                getString(R.string.reset_data_title),
                getString(R.string.reset_data_message),
                getString(R.string.reset_data_confirm),
                getString(R.string.reset_data_cancel),
                (dialog, which) -> onResetConfirmed(dialog, which),
                (dialog, which) -> onResetCancelled(dialog, which)
        );


    }

    /**
     * The dialog is dismissed right away; the splash screen opens only when the reset request's
     * callback runs.
     */
    private void onResetConfirmed(DialogInterface dialog, int which) {
        WeatherApi.resetDeviceData(getContext(), AuthSession.getInstance().getToken(), deviceId,
                v -> openSplashAfterReset(v));
        dialog.dismiss();

    }

    public void openWindDirectionOffset() {
        WindDirectionOffsetFragment settingsFragment = WindDirectionOffsetFragment.newInstance(deviceId);
        TimeZoneUtils.replaceFragment(settingsFragment, getParentFragmentManager(), R.id.content_frame);
    }

    private void openSplashAfterReset(String response) {
        Intent intent = new Intent(getContext(), SplashActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing task, so back navigation cannot return to
        // this device's settings after the reset.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Only a value of 1 checks the switch; any other value leaves it as inflated, and the row is
     * shown either way.
     */
    private void applyAirSuppressLightning(int airSuppressLightning) {
        binding.row1.setVisibility(View.VISIBLE);
        if (airSuppressLightning == 1) {
            binding.switch1.setChecked(true);
        }
    }

    /**
     * Reveals row2; only a value of 1 checks switch2.
     */
    private void applyPowerSavingMode(int powerSavingmode) {
        binding.row2.setVisibility(View.VISIBLE);
        if (powerSavingmode == 1) {
            binding.switch2.setChecked(true);
        }
    }

    private void applyRainCheck(int rainCheck) {
        binding.row3.setVisibility(View.VISIBLE);
        if (rainCheck == 1) {
            binding.switch3.setChecked(true);
        }
    }

    /**
     * Passes the hub serial and the device's location id, device id and serial number to start
     * replacement.
     */
    private void launchSetup(Device2 device, String hubSerial) {
        SetupActivity.Companion.startDeviceReplacement(
                getActivity(),
                hubSerial,
                device.getLocationId(),
                device.getDeviceId(),
                device.getSerialNumber()
        );
    }

    /**
     * Air suppress is sent through updateCalibrationSetting; the result callback does nothing with
     * the response.
     */
    private void setAirSuppressLightning(boolean isChecked) {
        WeatherApi.updateCalibrationSetting(getContext(), isChecked, AuthSession.getInstance().getToken(), deviceId,
                v -> onAirSuppressSaved(v));
    }

    private void setPowerSavingMode(boolean isChecked) {
        WeatherApi.updateCalibrationOffset(getContext(), isChecked, AuthSession.getInstance().getToken(), deviceId,
                v -> onPowerSavingSaved(v));
    }

    /**
     * Besides the server update, the device's show-precip-final flag is set to the same value and
     * passed to DeviceUpdater, so local state follows the switch.
     */
    private void setRainCheck(boolean isChecked) {
        WeatherApi.updateCalibrationGain(getContext(), isChecked, AuthSession.getInstance().getToken(), deviceId,
                v -> onRainCheckSaved(v));

        //Change precip_final setting locally
        StationManager stationManager = StationManager.getInstance(getContext());
        Device2 device = stationManager.getDevice(deviceId);
        device.setShowPrecipFinal(isChecked);
        DeviceUpdater temeptyUpdater = new DeviceUpdater(getContext(), device);
        temeptyUpdater.update();
    }

    public void onRainInfoClicked(View v) {
        openRainInfo();
    }

    private void onResetClicked(View v) {
        showResetDialog();
    }

    private void onWindOffsetClicked(View v) {
        openWindDirectionOffset();
    }

    private void onRainCheckRowClicked(View v) {
        toggleRainCheck();
    }

    private void onPowerSavingRowClicked(View v) {
        togglePowerSaving();
    }

    private void onAirSuppressRowClicked(View v) {
        toggleAirSuppress();
    }

    private static void onAirSuppressSaved(String result) {
        System.out.println();
    }

    private static void onPowerSavingSaved(String result) {
        System.out.println();
    }

    private static void onRainCheckSaved(String result) {
        System.out.println();
    }

    /**
     * Runs before onCreateView in the fragment lifecycle, so deviceId is set before the view uses
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve the deviceId from arguments
        if (getArguments() != null) {
            deviceId = getArguments().getInt("deviceId");
        }
    }

    /**
     * Logs a screen view on every resume, not only the first.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Track screen view event
        ScreenViewLogger.logScreenView(getContext(), "AdvancedDeviceSettingsFragment");
    }
}
