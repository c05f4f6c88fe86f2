/*
 * Shows advanced settings for one location: a local-mode switch that is sent to the server through
 * AuthSession and then copied into StationManager, a diagnostics toggle row, and a hub action row
 * that is made visible when the station's firmware revision is 17 or lower. onCreate reads
 * locationId and hubSerial from the arguments set by newInstance. onCreateView binds the views,
 * sets their initial state and calls loadLocationState, which fetches station info and, if the hub
 * is connected, listens for its firmware and hardware strings to build the status title. Tapping
 * the action row opens a progress dialog driven by a firmware listener, together with a one-second
 * connection poll and a 20-second timeout, both posted on one main-looper handler. onStop clears
 * both DeviceManager listeners and removes any pending runnables.
 */
package com.braravio.smartweather.presentation.settings;

import app.ble.DeviceManager;
import app.callback.HubInfoCallback;
import app.listener.ProgressCallback;
import logging.Logger2;
import callback.ResultCallback;
import app.station.manager.AuthSession;
import app.station.manager.StationManager;
import app.validation.SensorStringUtils;
import app.weather.TimeZoneUtils;

import analytics.ScreenViewLogger;

import app.station.model.StationInfo;


import id.LocationPreferences;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.TypefacedTextView;
import com.braravio.smartweather.presentation.login.BleNotAvailableActivity;

/**
 * Fragment to display settings for a location
 */
public class AdvancedLocationSettingsFragment extends Fragment {

    /**
     * Comes from the fragment arguments. It stays 0 when no arguments were supplied.
     */
    private int locationId;
    /**
     * Key passed to every DeviceManager connection, notification and Wi-Fi call in this class.
     */
    private String hubSerial;

    /**
     * Created only in startSyncProgress. The timeout, the poll and the firmware callbacks all call
     * it, so they rely on that method having run first.
     */
    private ProgressDialog progressDialog;
    private Handler handler;

    /**
     * Set by the HubInfoCallback in loadLocationState, in whatever order the two values arrive.
     * The title is rebuilt only once both are non-null.
     */
    private String hubFirmware;
    private String hubHardware;

    private StationManager stationManager;

    TypefacedTextView statusText;

    TypefacedTextView toggleText;

    SwitchCompat enableSwitch;

    LinearLayout actionLayout;

    LinearLayout toggleLayout;

    View divider;

    Toolbar toolbar;

    TextView titleText;

    /**
     * Fires 20000 ms after scheduleTimeout unless cancelTimeout removes it first. It closes the
     * dialog, detaches the firmware listener and reports that the hub was not found.
     */
    private final Runnable timeoutRunnable = () -> {
        progressDialog.cancel();
        DeviceManager.INSTANCE.getCache().setFirmwareListener(null);

        TimeZoneUtils.showAlert(getContext(), getString(R.string.hub_not_found_title),
                getString(R.string.hub_not_found_message));
    };

    /**
     * Checks the hub connection once per run. On the first run that finds it connected, it cancels
     * the timeout, calls disableWifi, retitles the dialog and stops reposting itself.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            final DeviceManager manager = DeviceManager.INSTANCE;
            if (manager.isConnected(hubSerial)) {
                cancelTimeout();
                manager.disableWifi(hubSerial);
                progressDialog.setTitle(R.string.hub_title);
            } else {
                // Reposts itself, so polling continues every second until the hub connects or
                // cancelAllCallbacks removes it.
                getHandler().postDelayed(this, 1000);
            }
        }
    };

    private void cancelTimeout() {
        getHandler().removeCallbacks(timeoutRunnable);
    }

    /**
     * Called from onStop so that neither runnable fires after the fragment has stopped.
     */
    private void cancelAllCallbacks() {
        getHandler().removeCallbacks(pollRunnable);
        getHandler().removeCallbacks(timeoutRunnable);
    }

    /**
     * Waits for both values. For example, if only the firmware has arrived, nothing happens; when
     * the hardware revision follows, the title becomes the hub title followed by the joined key in
     * parentheses.
     */
    private void refreshHubTitle() {
        if (hubFirmware != null && hubHardware != null) {
            final String title = getString(R.string.hub_title) + " (" + SensorStringUtils.joinKey("HB", hubFirmware, hubHardware) + ")";
            // Goes through runOnUiThread so that the view is updated on the UI thread, whichever
            // thread delivered the callback.
            getActivity().runOnUiThread(() -> setStatusText(title));
        }
    }

    /**
     * Created lazily on the main looper, so posted runnables run on the UI thread. The same
     * instance must be used for removeCallbacks to find them.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private void setStatusText(String text) {
        statusText.setText(text);
    }

    private void onToggleClick(View view) {
        toggleAdvancedMode();
    }

    private void onSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            updateRemoteSetting(true);
        } else {
            updateRemoteSetting(false);
        }
    }

    /**
     * Bluetooth must be on before the connection is checked. Sync starts only when the hub is
     * already connected; otherwise the same not-found alert as the timeout is shown.
     */
    private void onActionClick(View view) {
        if (!TimeZoneUtils.isBluetoothEnabled()) {
            TimeZoneUtils.showAlert(getContext(), getString(R.string.bluetooth_off_title), getString(R.string.bluetooth_off_message));
            return;
        }

        if (DeviceManager.INSTANCE.isConnected(hubSerial)) {
            startSyncProgress();
        } else {
            TimeZoneUtils.showAlert(getContext(), getString(R.string.hub_not_found_title), getString(R.string.hub_not_found_message));
        }
    }

    private void onBleUnavailableClick(View view) {
        startActivity(new Intent(getContext(), BleNotAvailableActivity.class));
    }

    /**
     * Both the OK button and a cancel dismiss the dialog and leave this screen.
     */
    private void onAlertPositive(DialogInterface dialog, int which) {
        dialog.dismiss();
        getParentFragmentManager().popBackStack();
    }

    private void onAlertCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        getParentFragmentManager().popBackStack();
    }

    public static AdvancedLocationSettingsFragment newInstance(int locationId, String hubSerial) {
        final AdvancedLocationSettingsFragment f = new AdvancedLocationSettingsFragment();
        final Bundle args = new Bundle();
        args.putInt("locationId", locationId);
        args.putString("hubSerial", hubSerial);
        // Arguments are read back in onCreate. Without them, locationId stays 0 and hubSerial stays
        // null.
        f.setArguments(args);
        return f;
    }

    /**
     * Runs two independent paths: an asynchronous station-info request that may reveal the action
     * row, and a direct BLE query that fills the status text.
     */
    private void loadLocationState() {
        final AuthSession authSession = AuthSession.getInstance();
        authSession.getStationInfo(getContext(), locationId, new ResultCallback<StationInfo>() {
            @Override
            public void onError(Exception ex) {
                if (!AdvancedLocationSettingsFragment.this.isAdded()) {
                    return;
                }
                Logger2.error(ex);
            }

            @Override
            public void onSuccess(StationInfo info) {
               // Results that arrive while isAdded() is false are dropped, so views are not touched.
               if (!AdvancedLocationSettingsFragment.this.isAdded()) {
                    return;
                }
               try {
                   // A revision of "17" shows the row, while "18" leaves its visibility unchanged.
                   // A null or non-numeric revision throws NumberFormatException, which is only
                   // logged.
                   final int revision = Integer.parseInt(info.getFirmwareRevision());
                   if (revision <= 17) {
                       actionLayout.setVisibility(View.VISIBLE);
                       divider.setVisibility(View.VISIBLE);
                   }
               } catch (NumberFormatException ex) {
                   Logger2.error(ex);
               }
            }
        });

        final DeviceManager manager = DeviceManager.INSTANCE;
        // The hub listener is installed only when the hub is connected. Otherwise the status reads
        // the hub title followed by the not-in-range text, and the hardware-based title never
        // appears.
        if (manager.isConnected(hubSerial)) {
            manager.setListener(new HubInfoCallback() {
                @Override
                public void onFirmwareVersion(String firmwareVersion) {
                    hubFirmware = firmwareVersion;
                    refreshHubTitle();
                }

                @Override
                public void onHardwareRevision(String hardwareRevisionString) {
                    hubHardware = hardwareRevisionString;
                    refreshHubTitle();
                }
            });
            manager.enableNotifications(hubSerial);
        } else {
            final String msg = getString(R.string.hub_not_in_range);
            final String bldgMsg = getString(R.string.hub_title) + " " + msg;
            statusText.setText(bldgMsg);
        }
    }

    /**
     * Unlike TimeZoneUtils.showAlert, closing this dialog also pops this fragment. It is used only
     * for the final sync result. A null title or message is left unset.
     */
    private void showAlert(Context context, String title, String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }

        // Confirming and cancelling both dismiss the dialog and then call getParentFragmentManager().popBackStack().
        builder
                .setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> onAlertPositive(dialog, which))
                .setOnCancelListener(dialog -> onAlertCancel(dialog));

        builder.show();
    }

    private void scheduleTimeout() {
        getHandler().postDelayed(timeoutRunnable, 20000);
    }

    private void startPolling() {
        getHandler().post(pollRunnable);
    }

    /**
     * Runs diagnostics when the location already has them and queues them otherwise. This is the
     * same check onCreateView uses to pick the initial label.
     */
    private void toggleSetting() {
        if (stationManager.hasDiagnostics(locationId)) {
            stationManager.runDiagnostics(locationId);
        } else {
            stationManager.queueDiagnostics(locationId);
        }
    }

    /**
     * The label decides the new text: if it currently reads "off" it becomes "on", and any other
     * text becomes "off".
     */
    private void toggleActionText() {
        final String off = getString(R.string.diagnostics_off);
        final String on = getString(R.string.diagnostics_on);

        if (toggleText.getText().equals(off)) {
            toggleText.setText(on);
        } else {
            toggleText.setText(off);
        }
    }

    private void updateRemoteSetting(boolean on) {
        final AuthSession session = AuthSession.getInstance();
        // The application context is captured up front so that the callbacks below do not depend
        // on the fragment still being attached.
        final Context appContext = getContext().getApplicationContext();
        session.setRemoteSetting(getContext(), locationId, on, new ResultCallback<Integer>() {
            @Override
            public void onError(Exception ex) {
                // On failure only a toast is shown; the switch position is left as the user set
                // it.
                Toast.makeText(appContext, R.string.local_mode_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Integer integer) {
                // Only when this location is the one stored in LocationPreferences, sending is set
                // to the inverse of local mode. For example, on=true gives setSendEnabled(false)
                // and then setLocalMode(true, locationId).
                if (locationId == new LocationPreferences(appContext).getId()) {
                    StationManager.getInstance(appContext).setSendEnabled(!on);
                }
                StationManager.getInstance(appContext).setLocalMode(on, locationId);
            }
        });
    }

    private void startSyncProgress() {
        final DeviceManager manager = DeviceManager.INSTANCE;
        manager.getCache().setFirmwareListener(new ProgressCallback() {
            @Override
            public void onFirmwareProgress(int value) {
                progressDialog.setProgress(value);
            }

            @Override
            public void onFirmwareStatus(int value) {
                progressDialog.cancel();
                DeviceManager.INSTANCE.getCache().setFirmwareListener(null);
                // A status value of 1 shows the done message; any other value shows the
                // other-result message. Both go through the local showAlert, so dismissing the
                // alert leaves the screen.
                getActivity().runOnUiThread(() -> showResult(value));
            }

            @Override
            public void onFirmwareUpdating() {}

            @Override
            public void onOtherFirmwareStatus(int code) {
                progressDialog.cancel();
                DeviceManager.INSTANCE.getCache().setFirmwareListener(null);
                // Uses TimeZoneUtils.showAlert, so dismissing the failure alert keeps the screen
                // open.
                getActivity().runOnUiThread(() -> showFailure());
            }

            private void showFailure() {
                TimeZoneUtils.showAlert(getContext(),
                        getString(R.string.hub_title),
                        getString(R.string.hub_update_failed));
            }

            private void showResult(int value) {
                final String msg = (value == 1) ? getString(R.string.hub_update_done) :
                        getString(R.string.hub_update_other);
                showAlert(
                        getContext(),
                        getString(R.string.hub_title),
                        msg
                );
            }
        });
        // The poll and timeout are only posted here and run later on the main looper. Because this
        // method is reached from a click on the UI thread, progressDialog is assigned before
        // either runnable can use it.
        startPolling();
        scheduleTimeout();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(false);
        progressDialog.setTitle(getString(R.string.hub_title));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Replaces the title set two lines earlier, so the dialog opens with the update-progress
        // title.
        progressDialog.setTitle(R.string.hub_update_progress);
        progressDialog.show();
    }

    /**
     * Public entry that flips the diagnostics state and then its label, which keeps the label in
     * step with the toggle.
     */
    public void toggleAdvancedMode() {
        toggleSetting();
        toggleActionText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            locationId = getArguments().getInt("locationId");
            hubSerial = getArguments().getString("hubSerial");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.screen_advanced_location, container, false);
        statusText = view.findViewById(R.id.adv_loc_status);
        toggleText = view.findViewById(R.id.adv_loc_toggle_text);
        enableSwitch = view.findViewById(R.id.adv_loc_switch);
        actionLayout = view.findViewById(R.id.adv_loc_action_row);
        toggleLayout = view.findViewById(R.id.adv_loc_toggle_row);
        divider = view.findViewById(R.id.adv_loc_divider);
        toolbar = view.findViewById(R.id.toolbar);
        titleText = view.findViewById(R.id.toolbar_title);
        toggleLayout.setOnClickListener(v -> onToggleClick(v));

        // The cast requires the host to be an AppCompatActivity.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        TimeZoneUtils.setupToolbar(activity, toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        stationManager = StationManager.getInstance(getContext());
        titleText.setText(R.string.advanced_settings);

        setHasOptionsMenu(true);

        final model.StationInfo location =
                StationManager.getInstance(getContext()).getLocation(locationId);

        if (location != null) {
            // The switch is checked only when local mode equals 1. With no stored location, it
            // keeps its layout default.
            enableSwitch.setChecked(location.getLocalMode() == 1);
        }
        // Attached after the initial state is set so that it does not trigger a remote update
        enableSwitch.setOnCheckedChangeListener((button, isChecked) -> onSwitchChanged(button, isChecked));

        // Without BLE support, the action row opens BleNotAvailableActivity instead of starting a
        // sync, and the status text is greyed.
        if (TimeZoneUtils.isBleSupported(getActivity())) {
            actionLayout.setOnClickListener(v -> onActionClick(v));
        } else {
            actionLayout.setOnClickListener(v -> onBleUnavailableClick(v));
            statusText.setTextColor(Color.GRAY);
        }

        int textId = (stationManager.hasDiagnostics(locationId)) ?
                R.string.diagnostics_on : R.string.diagnostics_off;
        toggleText.setText(textId);

        // Called last because it writes statusText and the action row, which must already be
        // bound.
        loadLocationState();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenViewLogger.logScreenView(getContext(), "AdvancedLocationSettingsFragment");
    }

    @Override
    public void onStop() {
        super.onStop();

        final DeviceManager manager = DeviceManager.INSTANCE;
        // Both listeners are cleared so that hub callbacks stop reaching this fragment's views and
        // dialog after it stops.
        manager.setListener(null);
        manager.getCache().setFirmwareListener(null);

        cancelAllCallbacks();
    }
}
