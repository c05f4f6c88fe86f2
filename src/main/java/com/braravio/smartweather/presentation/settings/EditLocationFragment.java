/*
 * Shows and edits one weather location, which is either a stored one loaded by the id given to
 * newInstance or a new one when isEditing is true. Changes go to the server through
 * AuthSession.syncLocation, and on success the location is saved in StationManager and the back
 * stack is popped. onCreateView loads or creates the StationInfo, binds its name, coordinates,
 * elevation and notification switch, and picks between the hub rows and the add-hub state;
 * setupClickListeners then wires each row to a handler. The name dialog, the location picker
 * result and the notification switch all write into the shared location field, while validation
 * reads the name and coordinates from the displayed text.
 */
package com.braravio.smartweather.presentation.settings;

import app.binding.DetailsScreenBinding;
import app.ble.DeviceManager;
import app.notification.NotificationPrefs;
import app.notification.NotificationStations;
import app.notification.NotificationUtils;
import app.presentation.common.ColorIndicator;
import app.station.manager.AuthSession;
import app.station.manager.StationManager;
import subscription.SubscriptionManager;
import app.weather.LocationUtils;
import app.weather.TimeZoneUtils;
import app.weather.UnitFormatter;

import androidx.lifecycle.ViewModelProvider;

import permissions.PermissionRequest;
import permissions.PermissionResult;

import callbacks.PermissionCallback;

import model.Device2;
import model.StationInfo;

import id.UnitPreferences;

import observers.ChangeListener;

import callback.ResultCallback;

import logging.Logger2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.EditTextDialogFragment;
import com.braravio.smartweather.presentation.home.MainViewModel;
import com.braravio.smartweather.presentation.login.BleNotAvailableActivity;
import com.braravio.smartweather.presentation.setup.SetupActivity;
import com.braravio.smartweather.presentation.status.StatusActivity;
import com.braravio.smartweather.service.UpdateNotificationWorker;
import com.braravio.weatherstationsdk.sdk.forecast.model.NetworkData;
import com.braravio.weatherstationsdk.sdk.model.location.ArbitraryLocationResponse;
import com.braravio.weatherstationsdk.sdk.model.location.LocationsResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class EditLocationFragment extends Fragment {
    /**
     * Notified when the screen is destroyed and when the notification switch is turned off; both
     * call sites skip it while it is null.
     */
    private ChangeListener changeListener;
    /**
     * Null until onCreateView inflates it; every handler below reaches views through it, so they
     * assume the view already exists.
     */
    private DetailsScreenBinding binding = null;
    /**
     * True means the screen is building a new location: onCreateView then starts from an empty
     * StationInfo, and saving goes through updateLocation. A successful sync in updateLocation
     * sets it back to false.
     */
    private boolean isEditing = false;
    private final boolean isReadOnly = false;
    /**
     * The location being shown; replaced in onCreateView, and changed in place by the name dialog
     * and the picker result before a save sends it.
     */
    private StationInfo location;
    /**
     * Shared by both the location and the notification permission requests, so only the request
     * started last receives the system result.
     */
    private PermissionRequest permissionHelper;
    private StationManager repository;
    /**
     * Serial of the first device of type "HB" at this location, or null when there is none; set by
     * bindHubInfo and passed to the advanced and devices screens and to the hub setup check.
     */
    private String serialNumber;
    UnitPreferences sessionManager;
    /**
     * Stays null if the activity-scoped lookup in onViewCreated throws; onViewCreated then skips
     * the network row.
     */
    private MainViewModel viewModel;

    /**
     * Whatever the user answers, onPermissionResult then opens the picker.
     */
    private void onLocationPermissionClicked(View view) {
        requestLocationPermission();
    }

    /**
     * Writes the name both to the displayed row and to the model; hasValidName reads the displayed
     * text, so setting only the model would still fail validation.
     */
    private void setLocationName(String name) {
        this.binding.value5.setText(name);
        this.location.setName(name);
    }

    private void showNameDialog(View view) {
        EditTextDialogFragment dialog;
        // A new location opens the dialog with only the placeholder; a stored one prefills it with
        // the current name.
        if (this.isEditing) {
            dialog = EditTextDialogFragment.newInstance(getString(R.string.title_location_name), getString(R.string.default_location_name), 1);
        } else {
            dialog = EditTextDialogFragment.newInstanceWithText(getString(R.string.title_location_name), getString(R.string.default_location_name), this.location.getName(), 1);
        }
        dialog.setCallback(name -> setLocationName(name));
        dialog.show(getParentFragmentManager(), "EditTextDialog");
    }

    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * The id is stored under the key "locationName", and onCreateView reads it back with getInt
     * under that same key. Renaming one side alone makes Bundle.getInt fall back to 0.
     */
    public static EditLocationFragment newInstance(int locationId) {
        EditLocationFragment editLocationFragment = new EditLocationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("locationName", locationId);
        editLocationFragment.setArguments(bundle);
        return editLocationFragment;
    }

    /**
     * The requester is kept in a field so that onRequestPermissionsResult can hand it the system
     * result. Each new request replaces the previous requester.
     */
    private void requestLocationPermission() {
        this.permissionHelper = PermissionRequest.builder().setCallback(createPermissionCallback()).addPermission("android.permission.ACCESS_FINE_LOCATION").request(this);
    }

    private void requestNotificationPermission(final SwitchCompat switchCompat) {
        // Below API 33 nothing is requested; enableNotifications only calls this on API 33 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A granted result schedules the worker; a denied one unchecks the switch passed in.
            this.permissionHelper = PermissionRequest.builder().setCallback(permissionResult -> onNotificationPermissionResult(switchCompat, permissionResult)).addPermission("android.permission.POST_NOTIFICATIONS").request(this);
        }
    }

    /**
     * On API 33+ without the permission, there are three outcomes: ask
     * on the first try, ask again when shouldShowRequestPermissionRationale returns true, and
     * otherwise point to app settings and uncheck the switch. Otherwise the worker is scheduled
     * directly.
     */
    private void enableNotifications(SwitchCompat switchCompat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getContext(), "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            if (!NotificationPrefs.isPermissionAsked(getContext())) {
                // The flag is recorded before requesting, so later taps go to the rationale or
                // settings branches instead of the first-ask branch.
                NotificationPrefs.setPermissionAsked(getContext(), true);
                requestNotificationPermission(switchCompat);
                return;
            } else if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                requestNotificationPermission(switchCompat);
                return;
            } else {
                TimeZoneUtils.showConfirmDialog(getContext(), getString(R.string.action_notification_settings), getString(R.string.dialog_message_notification_denied), getString(R.string.action_open_settings), getString(R.string.not_now), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        EditLocationFragment.this.openAppSettings(dialogInterface, which);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        EditLocationFragment.closeDialog(dialogInterface, which);
                    }
                });
                // setChecked(false) fires the switch listener again with false, so
                // onRecordingChanged records the station as not notified and cancels its
                // notification.
                switchCompat.setChecked(false);
                return;
            }
        }
        // Reached below API 33, or when the permission is already granted.
        scheduleUpdateNotification();
    }

    private void drawLocationMap() {
        // Shown only for a location with a hub; the indicator gets badgeView, value6, the location
        // id and the tomato colour.
        new ColorIndicator(this.binding.badgeView, this.binding.value6, this.location.getLocationId(), ContextCompat.getColor(getContext(), R.color.weather_app_tomato)).show();
    }

    private void updateLocation() {
        // The indeterminate dialog is cancelled in both callbacks before any error dialog or
        // navigation.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.progress_updating));
        progressDialog.show();
        // Reached for a new location (isEditing): true creates it on the server. Nothing is saved
        // locally on failure, and the screen stays open with an error.
        AuthSession.getInstance().syncLocation(getContext(), true, this.location, new ResultCallback<Integer>() {
            @Override
            public void onError(Exception e) {
                // Cancelling first lets the error dialog appear on its own; the location stays
                // unsaved and isEditing stays true, so a retry sends it as new again.
                progressDialog.cancel();
                EditLocationFragment.this.showErrorDialog(getString(R.string.connect_error_check_network), e.getMessage());
            }

            @Override
            public void onSuccess(Integer locationId) {
                // Clears isEditing and adopts the server-assigned id before saving, so the stored
                // record is keyed by that id rather than StationInfo.UNSET.
                EditLocationFragment.this.isEditing = false;
                EditLocationFragment.this.location.setLocationId(locationId);
                EditLocationFragment.this.repository.saveLocation(EditLocationFragment.this.location);
                progressDialog.cancel();
                EditLocationFragment.this.popBackStack();
            }
        });
    }

    private void setupClickListeners() {
        // With BLE the row starts hub setup; without it the row opens the BLE-unavailable screen
        // and its label is greyed.
        if (TimeZoneUtils.isBleAvailable(getActivity())) {
            this.binding.row11.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditLocationFragment.this.onSetupClicked(view);
                }
            });
        } else {
            this.binding.row11.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditLocationFragment.this.onBleClicked(view);
                }
            });
            this.binding.value9.setTextColor(Color.GRAY);
        }
        this.binding.row2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditLocationFragment.this.onLocationPermissionClicked(view);
            }
        });
        this.binding.row7.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditLocationFragment.this.showNameDialog(view);
            }
        });
        this.binding.row1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditLocationFragment.this.onAdvancedClicked(view);
            }
        });
        this.binding.row10.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditLocationFragment.this.onStatusClicked(view);
            }
        });
        this.binding.row9.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditLocationFragment.this.onPublicDataClicked(view);
            }
        });
        this.binding.row6.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditLocationFragment.this.onMessagesClicked(view);
            }
        });
        this.binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditLocationFragment.this.onSaveAndExit(view);
            }
        });
        this.binding.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                EditLocationFragment.this.onRecordingChanged(compoundButton, isChecked);
            }
        });
    }

    /**
     * Title and message are each optional; a null one is simply not set on the builder.
     */
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(R.string.action_okay, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                EditLocationFragment.dismissDialog(dialogInterface, which);
            }
        });
        builder.show();
    }

    /**
     * Replaces the content frame with the advanced screen for this location id and hub serial,
     * which may be null, and adds the change to the back stack so Back returns here; the four
     * animations cover enter, exit, pop-enter and pop-exit.
     */
    private void openAdvancedSettings() {
        AdvancedLocationSettingsFragment fragment = AdvancedLocationSettingsFragment.newInstance(this.location.getLocationId(), this.serialNumber);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(R.id.content_frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void openLocationPicker() {
        if (getActivity() != null) {
            // Coordinates are narrowed to float for the picker, and 12 is the request code
            // onActivityResult matches on; nothing starts while the fragment is detached.
            startActivityForResult(SetupActivity.Companion.startLocationSetup(getActivity(), (float) this.location.getLatitude(), (float) this.location.getLongitude()), 12);
        }
    }

    private void openDevices() {
        // Both the fragment tag and the back stack name are "Devices", so the entry can be found
        // or popped by that name.
        ViewDevicesFragment fragment = ViewDevicesFragment.newInstance(this.location.getLocationId(), this.serialNumber);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(R.id.content_frame, fragment, "Devices");
        transaction.addToBackStack("Devices");
        transaction.commit();
    }

    private void saveNewLocation() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.progress_updating));
        progressDialog.show();
        SubscriptionManager.getInstance().refresh();
        // Reached for a stored location: false updates it on the server. On success the location
        // is saved with the fields it already has; locationId is not applied here.
        AuthSession.getInstance().syncLocation(getContext(), false, this.location, new ResultCallback<Integer>() {
            @Override
            public void onError(Exception e) {
                progressDialog.cancel();
                EditLocationFragment.this.showErrorDialog(getString(R.string.connect_error_check_network), e.getMessage());
            }

            @Override
            public void onSuccess(Integer locationId) {
                EditLocationFragment.this.repository.saveLocation(EditLocationFragment.this.location);
                progressDialog.cancel();
                EditLocationFragment.this.popBackStack();
            }
        });
    }

    // Accessor used by LocationCallback.
    static StationInfo getLocation(EditLocationFragment fragment) {
        return fragment.location;
    }

    private boolean validateInputs() {
        // Both checks run before branching, but only the first failure is reported: a missing name
        // hides a missing-coordinates error until the name is set.
        boolean nameValid = hasValidName();
        boolean coordinatesValid = hasCoordinates();
        if (!nameValid) {
            showErrorDialog(getString(R.string.err_no_loc_name), null);
        } else if (!coordinatesValid) {
            showErrorDialog(getString(R.string.err_no_loc_coordinates), null);
        }
        return nameValid && coordinatesValid;
    }

    // Accessor used by LocationCallback.
    static void navigateBack(EditLocationFragment fragment) {
        fragment.popBackStack();
    }

    /**
     * There is no location yet before onCreateView has run, so the delete dialog is not shown.
     */
    private void showDeleteDialog() {
        StationInfo stationInfo = this.location;
        if (stationInfo == null) {
            return;
        }
        new AlertDialog.Builder(getContext()).setMessage(R.string.message_delete_location).setPositiveButton(R.string.action_okay, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                EditLocationFragment.this.deleteLocation(dialogInterface, which);
            }
        }).setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                EditLocationFragment.cancelDialog(dialogInterface, which);
            }
        }).show();
    }

    private void bindHubInfo() {
        // Caches the hub serial for the setup, advanced and devices rows, and points row4 at the
        // devices screen.
        this.serialNumber = findHubSerial();
        this.binding.value4.setText(R.string.title_add_device);
        this.binding.row4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditLocationFragment.this.onDevicesClicked(view);
            }
        });
    }

    private void bindUnlinkedState() {
        // Hides the hub setup, advanced and status rows, and row4 becomes the add-hub entry.
        this.binding.row11.setVisibility(View.GONE);
        this.binding.row1.setVisibility(View.GONE);
        this.binding.row10.setVisibility(View.GONE);
        this.binding.value4.setText(R.string.settings_add_hub);
        // With BLE, row4 runs onSaveClicked, which only acts on a new location with valid inputs;
        // without BLE it opens the BLE-unavailable screen.
        if (TimeZoneUtils.isBleAvailable(getActivity())) {
            this.binding.row4.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditLocationFragment.this.onSaveClicked(view);
                }
            });
        } else {
            this.binding.value4.setTextColor(Color.GRAY);
            this.binding.row4.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditLocationFragment.this.onBleUnavailable(view);
                }
            });
        }
    }

    private void hideAddDeviceButton() {
        // Called only for a new location when no hub serials are known: the add-device row
        // disappears and the action button reads as a plain save.
        this.binding.row4.setVisibility(View.GONE);
        this.binding.actionButton.setText(getString(R.string.action_save_location));
    }

    private void scheduleUpdateNotification() {
        // The refresh interval comes from notification preferences; a granted permission and a
        // switch turned on with permission already present both end here.
        UpdateNotificationWorker.Companion.scheduleWork(getContext().getApplicationContext(), NotificationPrefs.getRefreshInterval(getContext()));
    }

    private String findHubSerial() {
        // Returns the serial of the first device whose type equals "HB" ignoring case, or null;
        // each id at the location must resolve to a device, since getDevice's result is used
        // without a null check.
        for (int deviceId : this.repository.getDeviceIdsAtLocation(this.location.getLocationId())) {
            Device2 device = this.repository.getDevice(deviceId);
            if (device.getDeviceType().equalsIgnoreCase("HB")) {
                return device.getSerialNumber();
            }
        }
        return null;
    }

    private String formatElevation(double elevation) {
        UnitFormatter unitFormatter = new UnitFormatter(getContext());
        return unitFormatter.formatElevation(elevation) + " " + unitFormatter.distanceUnitName();
    }

    private PermissionCallback createPermissionCallback() {
        return permissionResult -> onPermissionResult(permissionResult);
    }

    private void popBackStack() {
        getParentFragmentManager().popBackStack();
    }

    private void onPermissionResult(PermissionResult permissionResult) {
        Logger2.log("Permission result: " + permissionResult.isGranted());
        openLocationPicker();
    }

    private boolean hasHub() {
        // Same scan as findHubSerial but yields only whether such a device exists; onCreateView
        // calls it after repository and location are set.
        for (int deviceId : this.repository.getDeviceIdsAtLocation(this.location.getLocationId())) {
            if (this.repository.getDevice(deviceId).getDeviceType().equalsIgnoreCase("HB")) {
                return true;
            }
        }
        return false;
    }

    private boolean hasCoordinates() {
        // Coordinates count as present only when value1 holds something other than the placeholder
        // text or an empty string; value1 is written by onCreateView and onResume, so validation
        // sees the last text those wrote.
        String placeholder = getString(R.string.default_loc_coordinates);
        String shownText = this.binding.value1.getText().toString();
        return (shownText.equals(placeholder) || shownText.isEmpty()) ? false : true;
    }

    private boolean hasValidName() {
        // Same rule for the name on value5: the placeholder or an empty string counts as missing,
        // so a name exactly equal to the placeholder is rejected.
        String placeholder = getString(R.string.default_location_name);
        String shownText = this.binding.value5.getText().toString();
        return (shownText.equals(placeholder) || shownText.isEmpty()) ? false : true;
    }

    private void deleteLocation(DialogInterface dialogInterface, int which) {
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.progress_updating));
        progressDialog.show();
        // isReadOnly is final and false, so deletion always passes false here. The callback closes
        // the dialog on either outcome and leaves the screen on success.
        StationManager.getInstance(getContext()).deleteLocation(this.isReadOnly, AuthSession.getInstance().getUserId(), this.location.getLocationId(), new LocationCallback(this, progressDialog));
    }

    /**
     * cancel, unlike dismiss, also runs any cancel listener set on the dialog.
     */
    private static void cancelDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }

    private void onDevicesClicked(View view) {
        // When isPremium returns true, opening goes through showPremiumGate with a Runnable that
        // opens the devices screen; otherwise it opens at once. onAdvancedClicked and
        // onPublicDataClicked follow the same shape.
        if (SubscriptionManager.getInstance().isPremium()) {
            TimeZoneUtils.showPremiumGate(getContext(), this.location, new Runnable() {
                @Override
                public final void run() {
                    EditLocationFragment.this.openDevices();
                }
            });
        } else {
            openDevices();
        }
    }

    private void onSaveClicked(View view) {
        // Does nothing for a stored location; a new one must also pass validateInputs, which shows
        // its own error.
        if (this.isEditing && validateInputs()) {
            updateLocation();
        }
    }

    private void onBleUnavailable(View view) {
        startActivity(new Intent(getContext(), BleNotAvailableActivity.class));
    }

    private void toggleSwitch(View view) {
        // toggle fires the switch's change listener, so tapping the panel runs onRecordingChanged
        // just like tapping the switch.
        this.binding.switchView.toggle();
    }

    private void openNetworkSettings(String network, String link, View view) {
        // Opens the custom-network screen with the display name and deep link captured in
        // onViewCreated, and an empty string as the third argument.
        TimeZoneUtils.showFragment(CustomNetworkSettingsFragment.newInstance(this.location.getLocationId(), network, "", link), getParentFragmentManager(), R.id.content_frame);
    }

    private void onNotificationPermissionResult(SwitchCompat switchCompat, PermissionResult permissionResult) {
        if (permissionResult.isGranted()) {
            scheduleUpdateNotification();
        } else {
            // Unchecking here fires onRecordingChanged again with false, which reverts the stored
            // preference.
            switchCompat.setChecked(false);
        }
    }

    private void openAppSettings(DialogInterface dialogInterface, int which) {
        LocationUtils.openAppSettings(getContext());
    }

    private static void closeDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private void onAdvancedClicked(View view) {
        if (SubscriptionManager.getInstance().isPremium()) {
            TimeZoneUtils.showPremiumGate(getContext(), this.location, new Runnable() {
                @Override
                public final void run() {
                    EditLocationFragment.this.openAdvancedSettings();
                }
            });
        } else {
            openAdvancedSettings();
        }
    }

    private void onStatusClicked(View view) {
        StatusActivity.start(getContext(), this.location.getLocationId());
    }

    private void openPublicData() {
        TimeZoneUtils.showFragment(PublicDataFragment.newInstance(this.location.getLocationId()), getParentFragmentManager(), R.id.content_frame);
    }

    private void onPublicDataClicked(View view) {
        if (SubscriptionManager.getInstance().isPremium()) {
            TimeZoneUtils.showPremiumGate(getContext(), this.location, new Runnable() {
                @Override
                public final void run() {
                    EditLocationFragment.this.openPublicData();
                }
            });
        } else {
            TimeZoneUtils.showFragment(PublicDataFragment.newInstance(this.location.getLocationId()), getParentFragmentManager(), R.id.content_frame);
        }
    }

    private void onMessagesClicked(View view) {
        TimeZoneUtils.showFragment(MessagesFragment.newInstance(this.location.getLocationId()), getParentFragmentManager(), R.id.content_frame);
    }

    private void onSaveAndExit(View view) {
        // Validation comes first; isEditing then picks updateLocation for a new location and
        // saveNewLocation for a stored one.
        if (validateInputs()) {
            if (this.isEditing) {
                updateLocation();
            } else {
                saveNewLocation();
            }
        }
    }

    private void onRecordingChanged(CompoundButton compoundButton, boolean isChecked) {
        // The preference is written before either branch, so a later uncheck by
        // enableNotifications arrives as a second call that writes false.
        NotificationPrefs.setStationNotified(getContext(), this.location.getLocationId(), isChecked);
        if (isChecked) {
            enableNotifications(this.binding.switchView);
        } else {
            // Turning off cancels this location's notification and tells the listener.
            NotificationUtils.cancelNotification(getContext(), this.location.getLocationId());
            ChangeListener changeListener = this.changeListener;
            if (changeListener != null) {
                changeListener.notifyChanged();
            }
        }
        // Checked after the preference write on every change; when no station remains active, the
        // persistent notification is cancelled as well.
        if (NotificationStations.getActiveStations(getContext()).isEmpty()) {
            NotificationUtils.cancelPersistentNotification(getContext());
        }
    }

    private void onSetupClicked(View view) {
        // Checks in order: network first, then whether DeviceManager reports the hub with the
        // cached serial as connected; only then does hub setup start.
        if (!TimeZoneUtils.isOnline()) {
            showErrorDialog(getString(R.string.connect_error_no_internet), getString(R.string.connect_error_check_network));
        } else if (DeviceManager.INSTANCE.isConnected(this.serialNumber)) {
            SetupActivity.Companion.startHubSerialSetup(getActivity(), this.serialNumber);
        } else {
            showErrorDialog(getString(R.string.connect_error_no_hub), getString(R.string.connect_error_turn_on_hub));
        }
    }

    /**
     * Same target as onBleUnavailable; it serves row11 when BLE is missing.
     */
    private void onBleClicked(View view) {
        startActivity(new Intent(getContext(), BleNotAvailableActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave the location unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 12) {
            // Latitude and longitude are rounded half-up to six decimals; for example a float that
            // widens to 51.12345678 becomes 51.123457. A missing extra defaults to 0.
            double latitude = BigDecimal.valueOf(data.getFloatExtra("lat", 0.0f)).setScale(6, RoundingMode.HALF_UP).doubleValue();
            double longitude = BigDecimal.valueOf(data.getFloatExtra("lng", 0.0f)).setScale(6, RoundingMode.HALF_UP).doubleValue();
            // Elevation is taken without rounding.
            double elevation = data.getFloatExtra("elevation", 0.0f);
            // The coordinates row is shown only when both values are non-zero, so a point with a
            // zero latitude or longitude is stored but the row keeps its current visibility.
            if (latitude != 0.0d && longitude != 0.0d) {
                this.binding.row3.setVisibility(View.VISIBLE);
            }
            this.location.setLatitude(latitude);
            this.location.setLongitude(longitude);
            this.location.setElevation(elevation);
            // For a new location the public coordinates are set to the same values; a stored
            // location keeps its public coordinates.
            if (this.isEditing) {
                this.location.setPublicLatitude(latitude);
                this.location.setPublicLongitude(longitude);
                return;
            }
            return;
        }
        // Request code 14 rebinds the hub serial and the devices row.
        if (requestCode == 14) {
            bindHubInfo();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The delete menu appears only for stored locations; a new one has nothing to delete.
        if (this.isEditing) {
            return;
        }
        menuInflater.inflate(R.menu.location_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = DetailsScreenBinding.inflate(layoutInflater, viewGroup, false);
        this.binding.panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditLocationFragment.this.toggleSwitch(view);
            }
        });
        // Must be non-null for a stored location, since getInt is called on it; newInstance always
        // sets it.
        Bundle arguments = getArguments();
        // The host must be an AppCompatActivity for the cast and the toolbar setup.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        TimeZoneUtils.setupToolbar(activity, this.binding.toolbar.toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (this.isEditing) {
            this.binding.toolbar.text.setText(R.string.title_edit_location);
        } else {
            this.binding.toolbar.text.setText(R.string.title_new_location);
        }
        setHasOptionsMenu(true);
        this.sessionManager = new UnitPreferences(getContext());
        this.repository = StationManager.getInstance(getContext());
        // A fresh StationInfo is the starting point for a new location; for a stored one it is
        // replaced from the repository below.
        this.location = new StationInfo();
        if (!this.isEditing) {
            // Reads the id under the key newInstance wrote; the repository must return a location
            // for it, as getName is called on the result.
            int locationId = arguments.getInt("locationName");
            StationInfo location = this.repository.getLocation(locationId);
            this.location = location;
            this.binding.value5.setText(location.getName());
            // With a hub the indicator and the devices row are set up; without one the add-hub
            // state is used.
            if (hasHub()) {
                drawLocationMap();
                bindHubInfo();
            } else {
                bindUnlinkedState();
            }
            // Registers the stored location with SubscriptionManager; a new location is not
            // registered here.
            SubscriptionManager.getInstance().setCurrentLocation(this.location);
        } else {
            // A new location hides setup, advanced, status and row5, starts with the UNSET id and
            // setShareWithWf(1), and shows the add-hub state.
            this.binding.row11.setVisibility(View.GONE);
            this.binding.row1.setVisibility(View.GONE);
            this.binding.row10.setVisibility(View.GONE);
            this.binding.row5.setVisibility(View.GONE);
            this.location.setLocationId(StationInfo.UNSET);
            this.location.setShareWithWf(1);
            bindUnlinkedState();
            if (this.repository.getHubSerials().size() == 0) {
                hideAddDeviceButton();
            }
        }
        // Both zero means no coordinates yet, so the row is hidden; otherwise value1 shows them as
        // "lat, lon", for example 47.6 and -122.3 give "47.6, -122.3".
        if (this.location.getLatitude() == 0.0d && this.location.getLongitude() == 0.0d) {
            this.binding.row3.setVisibility(View.GONE);
        } else {
            this.binding.value1.setText(this.location.getLatitude() + ", " + this.location.getLongitude());
        }
        // The switch is set before setupClickListeners attaches its listener, so restoring the
        // saved state does not run onRecordingChanged.
        this.binding.switchView.setChecked(NotificationPrefs.isStationNotified(getContext(), this.location.getLocationId()));
        this.binding.value2.setText(formatElevation(this.location.getElevation()));
        setupClickListeners();
        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Notifies the listener on every destroy, whether or not anything changed.
        super.onDestroy();
        ChangeListener changeListener = this.changeListener;
        if (changeListener != null) {
            changeListener.notifyChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the delete item is handled here; anything else goes to the default handling.
        if (menuItem.getItemId() != R.id.action_delete) {
            return super.onOptionsItemSelected(menuItem);
        }
        showDeleteDialog();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards to whichever requester was stored last; with none stored the result is dropped.
        PermissionRequest permissionRequester = this.permissionHelper;
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The texts are refreshed only when both coordinates are non-zero. onCreateView, by
        // contrast, hides the row only when both are zero.
        if (this.location.getLatitude() == 0.0d || this.location.getLongitude() == 0.0d) {
            return;
        }
        this.binding.value1.setText(this.location.getLatitude() + ", " + this.location.getLongitude());
        this.binding.value2.setText(formatElevation(this.location.getElevation()));
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only a new location writes its fields, under "lat", "lon", "elevation" and "name"; a
        // stored one saves nothing extra.
        if (!this.isEditing) {
            return;
        }
        StationInfo stationInfo = this.location;
        if (stationInfo != null) {
            bundle.putDouble("lat", stationInfo.getLatitude());
            bundle.putDouble("lon", this.location.getLongitude());
            bundle.putDouble("elevation", this.location.getElevation());
            bundle.putString("name", this.location.getName());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            // Scoped to the activity, so the locations response is the one held for that activity;
            // a failure is logged and the network row setup is skipped.
            this.viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        } catch (Exception e) {
            Logger2.logError(e);
        }
        MainViewModel mainViewModel = this.viewModel;
        if (mainViewModel == null) {
            return;
        }
        // Reads the current value once; the row is not updated if the response changes later.
        LocationsResponse locationsResponse = mainViewModel.getLocationsResponse().getValue();
        NetworkData networkData = null;
        if (locationsResponse != null) {
            // Matches the entry by location id and takes only its first network; an entry with an
            // empty list leaves networkData null.
            for (ArbitraryLocationResponse arbitraryLocationResponse : locationsResponse.getLocations()) {
                if (arbitraryLocationResponse.getLocationId() == this.location.getLocationId()) {
                    if (!arbitraryLocationResponse.getNetworkData().isEmpty()) {
                        networkData = arbitraryLocationResponse.getNetworkData().get(0);
                    }
                    break;
                }
            }
        }
        String networkDeepLink = "";
        // These defaults apply when no network is found, and a null deep link leaves the empty
        // string in place.
        String networkDisplayName = "tempest";
        if (networkData != null) {
            networkDisplayName = networkData.getNetworkDisplayName();
            if (networkData.getNetworkDeepLink() != null) {
                networkDeepLink = networkData.getNetworkDeepLink();
            }
        }
        // The network row appears only for a network whose name differs from "tempest" ignoring
        // case.
        if (!networkDisplayName.equalsIgnoreCase("tempest")) {
            this.binding.row8.setVisibility(View.VISIBLE);
            // The icon is looked up from the network's display name.
            this.binding.iconView.setImageResource(LocationUtils.Companion.getNetworkIconRes(getContext(), networkDisplayName));
            // Copies into final locals because the lambda may only capture effectively final
            // variables, and networkDisplayName is reassigned above.
            final String displayName = networkDisplayName;
            final String deepLink = networkDeepLink;
            this.binding.row8.setOnClickListener(clickedView -> openNetworkSettings(displayName, deepLink, clickedView));
        }
    }
}
