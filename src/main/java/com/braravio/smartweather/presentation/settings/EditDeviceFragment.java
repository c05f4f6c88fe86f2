/*
 * Builds a settings screen that either configures a new station (joining a hub's location) or
 * edits an existing one, and then saves it. onCreateView fills the Device2 held in the station
 * field and the rows that show it. Click listeners and dialogs change that same object in place,
 * and saveDevice hands it to a DeviceSaveTask. After a successful save, a new station restarts the
 * splash screen, and an existing one returns to the previous fragment. For new stations only, the
 * unsaved name, environment and height are kept across recreation through onSaveInstanceState.
 */
package com.braravio.smartweather.presentation.settings;

import app.station.manager.AuthSession;

import app.weather.TimeZoneUtils;
import app.weather.UnitFormatter;

import app.station.manager.StationManager;

import model.Device2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import analytics.ScreenViewLogger;

import session.SessionStore;

import device.DeviceSaveTask;

import app.notification.NotificationUtils;

import callback.ResultCallback;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.EditTextDialogFragment;
import com.braravio.smartweather.presentation.splash.SplashActivity;

import app.presentation.common.TextResultListener;

public class EditDeviceFragment extends Fragment {
    /**
     * Set from the arguments in onCreateView. It decides whether the station is built fresh or
     * loaded, and which rows, menu and saved state apply.
     */
    private boolean isNewStation;

    private LinearLayout nameRow;
    private LinearLayout environmentRow;
    private LinearLayout heightRow;
    private LinearLayout sitingRow;
    private LinearLayout advancedSettingsRow;

    private TextView nameValue;
    private TextView environmentValue;
    private TextView heightValue;
    private TextView locationLabel;
    private TextView heightHint;
    private TextView deviceSerialText;
    private TextView hubSerialText;
    private TextView firmwareText;

    private Button saveButton;

    /**
     * The one mutable station object that every listener edits and that saveDevice persists. It is
     * replaced by the loaded device when an existing station is edited.
     */
    private Device2 station;

    /**
     * The argument keys here must match the ones read back when the view is built ("newStation",
     * "deviceSerial"). A new station takes the location of the hub under "hubSerial".
     */
    public static EditDeviceFragment newInstance(boolean isNewStation, String serialNumber, String hubSerial) {
        Bundle args = new Bundle();
        args.putBoolean("newStation", isNewStation);
        args.putString("deviceSerial", serialNumber);
        args.putString("hubSerial", hubSerial);
        EditDeviceFragment fragment = new EditDeviceFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_device, container, false);

        // The arguments are expected from newInstance. If "newStation" is absent,
        // Bundle.getBoolean returns false and the screen treats the station as existing.
        Bundle args = getArguments();
        String deviceSerial = args.getString("deviceSerial");
        isNewStation = args.getBoolean("newStation");

        // This cast requires the host activity to be an AppCompatActivity, because its support
        // action bar is configured next.
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        TimeZoneUtils.setupToolbar(appCompatActivity, toolbar);
        if (appCompatActivity.getSupportActionBar() != null) {
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (toolbar != null) {
            TextView titleView = toolbar.findViewById(R.id.toolbar_title);
            titleView.setText(R.string.device_settings);
            // The options menu is enabled only when the layout has a toolbar. Without one, the
            // remove item is never offered.
            setHasOptionsMenu(true);
        }

        StationManager stationManager = StationManager.getInstance(getContext());

        nameRow = rootView.findViewById(R.id.editNameLayout);
        environmentRow = rootView.findViewById(R.id.environmentRow);
        heightRow = rootView.findViewById(R.id.heightRow);
        sitingRow = rootView.findViewById(R.id.siting_row);
        advancedSettingsRow = rootView.findViewById(R.id.advanced_settings_row);

        nameValue = rootView.findViewById(R.id.nameValue);
        environmentValue = rootView.findViewById(R.id.environmentValue);
        heightValue = rootView.findViewById(R.id.heightValue);
        locationLabel = rootView.findViewById(R.id.locationLabel);
        heightHint = rootView.findViewById(R.id.heightHint);
        deviceSerialText = rootView.findViewById(R.id.deviceSerialText);
        hubSerialText = rootView.findViewById(R.id.hubSerialText);
        firmwareText = rootView.findViewById(R.id.firmwareText);

        saveButton = rootView.findViewById(R.id.saveDeviceButton);
        station = new Device2();
        UnitFormatter formatter = new UnitFormatter(getContext());

        if (isNewStation) {
            // A new station takes the location id of the hub device found by its serial. If
            // "hubSerial" is missing, the lookup uses an empty string.
            int locationId = stationManager.getDeviceBySerial(args.getString("hubSerial", "")).getLocationId();
            station.setDeviceId(Device2.UNSET);
            station.setSerialNumber(deviceSerial);
            station.setLocationId(locationId);
            // The device type comes from the serial prefix. defaultEnvironment reads it to choose
            // indoor or outdoor.
            station.setDeviceType(StationManager.getSerialPrefix(deviceSerial));
            station.setWifiNetworkName("");
            // These keys are written by onSaveInstanceState only for new stations. An absent
            // environment falls back to the type-based default. An absent height reads back as
            // 0.0, the Bundle default for doubles.
            if (savedInstanceState != null) {
                String name = savedInstanceState.getString("name");
                if (name != null) {
                    station.setName(name);
                    nameValue.setText(name);
                }

                String environment = savedInstanceState.getString("environment");
                if (environment != null) {
                    station.setEnvironment(environment);
                } else {
                    station.setEnvironment(defaultEnvironment());
                }

                double heightAboveGround = savedInstanceState.getDouble("height_above_ground");
                station.setAgl(heightAboveGround);
            } else {
                station.setAgl(0);
                station.setEnvironment(defaultEnvironment());
            }
            // The height hint is shown only while a station is being added.
            heightHint.setVisibility(View.VISIBLE);

        } else {
            // An existing station is resolved serial to id to device, then registered as the
            // session's current device. The advanced-settings flow checks that session for unsaved
            // edits.
            station = stationManager.getDevice(stationManager.getDeviceIdBySerial(deviceSerial));
            SessionStore.getInstance().setCurrentDevice(station);
            String currentHeightValue = formatter.formatElevation(station.getAgl()) + " " + formatter.distanceUnitName();
            nameValue.setText(station.getName());
            heightValue.setText(currentHeightValue);
        }

        // Select environment appropriately.
        String environment;

        // A null or empty environment becomes "unknown". Otherwise the first letter is
        // upper-cased, so "outdoor" becomes "Outdoor".
        if (station.getEnvironment() == null || station.getEnvironment().length() <= 0) {
            environment = "unknown";
        }else {
            environment = station.getEnvironment().substring(0, 1).toUpperCase() + station.getEnvironment().substring(1, station.getEnvironment().length());
        }

        String heightInUserUnits = formatter.formatElevation(station.getAgl()) + " " + formatter.distanceUnitName();
        heightValue.setText(heightInUserUnits);
        // Only the exact string "Outdoor" shows the outdoor label. "Indoor", "unknown" and any
        // other value all show the indoor label.
        if (environment.equals("Outdoor")) {
            environmentValue.setText(R.string.environment_outdoor);
        } else {
            environmentValue.setText(R.string.environment_indoor);
        }

        // Advanced settings, siting, and the serial, hub and firmware lines apply only to stations
        // that already exist.
        if(!isNewStation) {
            advancedSettingsRow.setVisibility(View.VISIBLE);
            sitingRow.setVisibility(View.VISIBLE);

            deviceSerialText.setVisibility(View.VISIBLE);
            hubSerialText.setVisibility(View.VISIBLE);
            firmwareText.setVisibility(View.VISIBLE);
            deviceSerialText.setText(getString(R.string.ST) + " " + deviceSerial);
            // The hub line shows station.getHardwareRevision() after the hub_number label.
            hubSerialText.setText(getString(R.string.hub_number) + " " +station.getHardwareRevision());
            firmwareText.setText(getString(R.string.firmware_version) + " " +station.getFirmwareRevision());
        }

        bindClickListeners();

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemClicked = item.getItemId();

        // Up pops this fragment without saving, so edits kept only on the station object are
        // dropped.
        if (itemClicked == android.R.id.home) {
            getParentFragmentManager().popBackStack();
            return true;
        }else if (itemClicked == R.id.removeDeviceButton) {
            showRemoveConfirmation();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The remove item is inflated only for existing stations. A new station has nothing on the
        // server to delete.
        if(!isNewStation) {
            inflater.inflate(R.menu.fragment_edit_device, menu);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenViewLogger.logScreenView(getContext(), "EditDeviceFragment");
    }

    private DialogInterface.OnClickListener createDismissListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
    }

    private View.OnClickListener createEnvironmentClickListener() {
        // The label order fixes the dialog indices: 0 is indoor and 1 is outdoor, matching
        // createEnvironmentChoiceListener.
        final CharSequence[] items = {requireContext().getString(R.string.environment_indoor), requireContext().getString(R.string.environment_outdoor)};
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preselected index is 0 only when the environment equals "indoor", ignoring
                // case. Null or any other value preselects 1, outdoor.
                int currentEnvironment = !"indoor".equalsIgnoreCase(station.getEnvironment()) ? 1 : 0;
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(requireContext().getString(R.string.set_environment))
                        .setNegativeButton(R.string.cancel, createDismissListener())
                        .setSingleChoiceItems(items, currentEnvironment, createEnvironmentChoiceListener());
                builder.show();
            }
        };
    }

    private DialogInterface.OnClickListener createEnvironmentChoiceListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 stores "indoor" and 1 stores "outdoor", always in lowercase. Any other
                // index leaves the station unchanged and just closes the dialog.
                switch (which) {
                    case 0:
                        environmentValue.setText(R.string.environment_indoor);
                        station.setEnvironment("indoor");
                        break;

                    case 1:
                        environmentValue.setText(R.string.environment_outdoor);
                        station.setEnvironment("outdoor");
                        break;

                    default:
                        break;
                }
                dialog.dismiss();
            }
        };
    }

    private void bindClickListeners() {
        advancedSettingsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With unsaved session edits, the open action is passed to
                // TimeZoneUtils.confirmThen together with the station, instead of running at once.
                if (SessionStore.getInstance().hasUnsavedEdits()) {
                    TimeZoneUtils.confirmThen(getContext(), station, () -> openAdvancedSettings());
                } else {
                    openAdvancedSettings();
                }
            }

            private void openAdvancedSettings() {
                // The advanced screen is keyed by device id, so it works only for stations that
                // already have a real id. For this reason the row is shown only for existing
                // stations.
                Fragment settingsFragment = AdvancedDeviceSettingsFragment.newInstance(station.getDeviceId());
                TimeZoneUtils.showFragment(settingsFragment, getParentFragmentManager(), R.id.content_frame);
            }
        });

        // This method reference needs openSitingGuide to take a View.
        sitingRow.setOnClickListener(this::openSitingGuide);

        environmentRow.setOnClickListener(createEnvironmentClickListener());

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDevice();
            }
        });

        nameRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextDialogFragment editTextDialogFragment;
                // A new station opens an empty name field. An existing one opens pre-filled with
                // its current name.
                if (isNewStation)
                    editTextDialogFragment = EditTextDialogFragment.newInstance(getString(R.string.name), getString(R.string.name), 1);
                else {
                    editTextDialogFragment = EditTextDialogFragment.newInstanceWithText(getString(R.string.name), getString(R.string.name),
                            station.getName(), 1);
                }
                editTextDialogFragment.setCallback(new TextResultListener() {
                    @Override
                    public void onTextResult(String text) {
                        // Only the in-memory station and the label change. Nothing is persisted
                        // until saveDevice runs.
                        station.setName(text);
                        nameValue.setText(text);
                    }
                });

                editTextDialogFragment.show(getParentFragmentManager(), "EditTextDialog");
            }
        });

        heightRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new formatter is made per click, so the dialog and its callback use the unit
                // setting current at that time.
                final UnitFormatter formatter = new UnitFormatter(getContext());
                final String userUnitsHeightString = getString(R.string.height_above_ground);
                // The field is pre-filled with the stored height in user units and accepts signed
                // decimals. Negatives are clamped in updateHeight.
                EditTextDialogFragment dialogFragment = EditTextDialogFragment.newInstanceWithText(userUnitsHeightString, "",
                        formatter.formatElevation(station.getAgl()),
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

                dialogFragment.setCallback(new TextResultListener() {
                    @Override
                    public void onTextResult(String text) {
                        updateHeight(formatter, text);
                    }

                    private void updateHeight(UnitFormatter formatter, String userUnitsHeightString) {
                        double heightAboveGroundMeters;

                        // Text that is non-numeric or empty is ignored, and the station and label
                        // keep their old height.
                        if (!UnitFormatter.isNumeric(userUnitsHeightString) || userUnitsHeightString.isEmpty()){
                            return;
                        }

                        heightAboveGroundMeters = Double.parseDouble(userUnitsHeightString);

                        // make sure to have a correct value
                        if (heightAboveGroundMeters < 0.0) {
                            // Negative input is clamped. For example, "-3" stores 0 and the label
                            // shows "0".
                            heightAboveGroundMeters = 0;
                            userUnitsHeightString = "0";
                        }

                        // The number typed is in the user's unit and is converted to metric before
                        // storing. The label keeps the text as entered, for example "10" plus the
                        // unit name.
                        heightAboveGroundMeters = formatter.toMetricLength(heightAboveGroundMeters);

                        station.setAgl(heightAboveGroundMeters);
                        String fullHeightString = userUnitsHeightString + " " + formatter.distanceUnitName();
                        heightValue.setText(fullHeightString);
                    }
                });

                dialogFragment.show(getParentFragmentManager(), "EditTextDialog");
            }
        });
    }

    private void removeDevice(DialogInterface dialog, int id) {
        // An indeterminate progress dialog blocks the screen until the delete callback dismisses
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();

        // A device id stored in the preferences takes precedence over the station's own id
        SharedPreferences prefs = getContext().getSharedPreferences("swd_pref", Context.MODE_PRIVATE);
        // getInt returns 0 when the key is absent, so 0 means no stored id.
        int fromNotification = prefs.getInt("id", 0);

        // For example, a stored id of 42 deletes device 42. A stored 0 falls back to the station's
        // own id.
        if (fromNotification == 0)
            fromNotification = station.getDeviceId();

        final int deviceId = fromNotification;

        // The delete runs for the signed-in user, with results delivered to the callback below.
        StationManager.getInstance(getContext()).deleteDevice(false, AuthSession.getSession().getUserId(), deviceId, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // Success and error both dismiss the progress dialog. Only success leaves this
                // screen and posts the update notification for the station's location.
                progressDialog.dismiss();
                getParentFragmentManager().popBackStack();
                NotificationUtils.showUpdateNotification(getContext(), station.getLocationId());
            }

            @Override
            public void onError(Exception exception) {
                // Failures are reported to Crashlytics. The user stays on this screen with no
                // message.
                FirebaseCrashlytics.getInstance().recordException(exception);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * This is static so it can serve as a method-reference button listener. Canceling just closes
     * the confirmation.
     */
    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private void saveDevice() {
        // The progress dialog stays up until the save task reports success or failure.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();

        // The name default must be applied before the task is built, because the task receives
        // this station object.
        ensureDefaultName();
        // Pending session edits are committed before this screen's own save starts.
        SessionStore.getInstance().commitPendingEdits();
        DeviceSaveTask saveTask = new DeviceSaveTask(getContext(), station);
        saveTask.setResultCallback(new ResultCallback<Device2>() {
            @Override
            public void onSuccess(Device2 result) {
                // Only on success is the user taken away. An error is recorded and shown, and
                // the user stays on this screen.
                progressDialog.cancel();
                navigateHome();
            }

            @Override
            public void onError(Exception exception) {
                FirebaseCrashlytics.getInstance().recordException(exception);
                progressDialog.cancel();
            }
        });
        // The task runs asynchronously, and the callback above ends the progress dialog.
        saveTask.execute();
    }

    private void navigateHome() {
        if (isNewStation) {
            // A new station restarts from the splash screen. NEW_TASK with CLEAR_TASK drops the
            // current back stack, so the user cannot go back to this setup screen.
            Intent splashIntent = new Intent(getContext(), SplashActivity.class);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(splashIntent);
        } else {
            // An existing station simply returns to the screen that opened this one.
            getParentFragmentManager().popBackStack();
        }
    }

    private void ensureDefaultName() {
        if (!hasValidName()) {
            // If no usable name was entered, the serial number becomes the station name.
            station.setName(station.getSerialNumber());
        }
    }

    private boolean hasValidName() {
        // This checks the displayed label, not the station field. An empty label or the not_set
        // text counts as no name.
        String currentName = nameValue.getText().toString();
        return !currentName.equals(getString(R.string.not_set)) && !currentName.isEmpty();
    }

    private void showRemoveConfirmation() {
        // Yes goes to removeDevice. Cancel only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.remove_station_warning)
                .setPositiveButton(R.string.yes, this::removeDevice)
                .setNegativeButton(R.string.cancel, EditDeviceFragment::cancelDialog)
                .show();
    }

    private void openSitingGuide(View view) {
        // The guide opens externally through TimeZoneUtils.openUrl. The View parameter exists only
        // so this fits the click-listener method reference.
        TimeZoneUtils.openUrl(getActivity(), "https://links.example/learn-about-proper-siting");
    }

    private String defaultEnvironment() {
        // A device type equal to "BR", ignoring case, defaults to indoor. Every other type
        // defaults to outdoor.
        if (station.getDeviceType().equalsIgnoreCase("BR")) {
            return "indoor";
        } else {
            return "outdoor";
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only new stations save state. Existing ones are reloaded from StationManager by serial
        // in onCreateView.
        if (!isNewStation) {
            return;
        }
        // These keys must match those read in onCreateView. Environment may be null, and it is
        // then replaced by the default on restore.
        outState.putString("name", station.getName());
        outState.putString("environment", station.getEnvironment());
        outState.putDouble("height_above_ground", station.getAgl());
    }
}
