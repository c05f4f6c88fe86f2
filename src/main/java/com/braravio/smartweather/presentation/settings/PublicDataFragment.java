/*
 * Runs a station's public-data settings screen: its public name, coordinates and public URL, the
 * sharing switch, rename, location picking, sharing or opening the URL, and removal while syncing.
 * onCreateView loads the local StationInfo for the locationId argument, wires the click handlers
 * and attaches the station to SyncController. onResume fetches the server Site and refreshes the
 * labels. Two objects are shared across handlers: station, the local record changed by the switch
 * and rename, and location, the Site changed by rename and the location picker. Picking a location
 * runs from requestLocationPermission through onPermissionResult and openSetupActivity to
 * onActivityResult with request code 12, which rounds the coordinates and uploads them.
 */
package com.braravio.smartweather.presentation.settings;

import app.weather.TimeZoneUtils;

import app.station.manager.AuthSession;
import app.station.manager.StationManager;

import permissions.PermissionRequest;
import permissions.PermissionResult;

import model.Site;
import model.StationInfo;

import app.binding.SettingsBinding2;

import sync.SyncController;

import callback.ResultCallback;

import app.network.WeatherApi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.EditTextDialogFragment;
import com.braravio.smartweather.presentation.setup.SetupActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PublicDataFragment extends Fragment {
    /**
     * Read from arguments in onCreateView; it builds the public URL and selects the local station.
     */
    private int locationId;
    /**
     * Kept so onRequestPermissionsResult can forward the system result to the requester that asked
     * for it.
     */
    private PermissionRequest permissionRequester;
    private StationInfo station;
    /**
     * Starts as a new Site and is replaced when loadStation succeeds; its coordinates are checked
     * for null before use.
     */
    private Site location = new Site();
    /**
     * Null until onCreateView inflates it; view handlers and updateLocationViews depend on it
     * being set.
     */
    private SettingsBinding2 binding = null;

    public static PublicDataFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("locationId", id);

        PublicDataFragment fragment = new PublicDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String buildStationUrl() {
        // Appends locationId to a fixed base, so id 42 gives a URL ending in /42.
        return "https://stations.example/station/" + locationId;
    }

    private void requestLocationPermission() {
        // Asks only for fine location; the outcome arrives in onPermissionResult.
        permissionRequester = PermissionRequest.builder()
                .setCallback(this::onPermissionResult)
                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(this);
    }

    private void onPermissionResult(PermissionResult result) {
        if (result.isGranted()) {
            openSetupActivity();
        } else {
            Toast.makeText(getContext(), R.string.location_permission_needed, Toast.LENGTH_SHORT).show();
        }
    }

    private void loadStation() {
        // The fetch is asynchronous and its onError is empty, so a failure leaves location and the
        // labels as they were.
        AuthSession.getInstance().fetchStationInfo(getContext(), station.getLocationId(), new ResultCallback<Site>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onSuccess(Site data) {
                // Replaces the shared Site, so later rename dialogs and openSetupActivity use the
                // server's name and coordinates.
                location = data;
                updateLocationViews(location);
            }
        });
    }

    private void deleteStation() {
        AuthSession.getInstance().deleteStation(getContext(), true, station, new ResultCallback<Integer>() {
            @Override
            public void onError(Exception e) {
                // The callback can arrive after detachment, when getContext() is null and no toast
                // can be shown.
                if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(Integer data) {
                // Runs only after the server reports success; the station is then saved locally,
                // sync is stopped and the screen is closed.
                StationManager.getInstance(getContext()).saveLocation(station);
                SyncController.getInstance().stopSync();
                getActivity().onBackPressed();
            }
        });
    }

    private void updateLocationViews(Site location) {
        // Each label is updated only when its values exist. Coordinates 45.5 and -122.6 display as
        // "45.5, -122.6".
        if (location.getName() != null) {
            binding.labelB.setText(location.getName());
        }

        Double latitude = location.getLatitude();
        Double longitude = location.getLongitude();
        if (latitude != null && longitude != null) {
            binding.labelA.setText(latitude + ", " + longitude);
        }
    }

    private void openSetupActivity() {
        double latitude;
        double longitude;

        // Coordinates from the server Site win; the station's stored ones are used only if either
        // Site value is null.
        if (location.getLatitude() != null && location.getLongitude() != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } else {
            // Fall back to the station's stored coordinates.
            latitude = station.getLatitude();
            longitude = station.getLongitude();
        }

        // Coordinates are narrowed to float for the setup screen. Request code 12 is the case
        // onActivityResult handles.
        if (getActivity() != null) {
            Intent intent = SetupActivity.Companion.startLocationSetup(
                    getActivity(), (float) latitude, (float) longitude);
            startActivityForResult(intent, 12);
        }
    }

    private void toggleSwitch() {
        // The switch is toggled first and then read, so isChecked is the new state; only the
        // in-memory station and layoutD visibility change here.
        binding.toggleSwitch.toggle();
        if (binding.toggleSwitch.isChecked()) {
            // Enable sharing
            station.setShareWithWf(1);
            binding.layoutD.setVisibility(View.VISIBLE);
        } else{
            binding.layoutD.setVisibility(View.GONE);
            station.setShareWithWf(0);
        }
    }

    private void shareStation(View view) {
        // A plain-text send intent holding the public URL; resolveActivity guards against devices
        // where no app can receive it, in which case nothing happens.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, buildStationUrl());
        shareIntent.setType("text/plain");

        if (shareIntent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(Intent.createChooser(
                    shareIntent, getContext().getString(R.string.share_station)));
        }
    }

    private void openStationUrl(View view) {
        FragmentActivity activity = getActivity();
        // getActivity() is null once detached, so the URL is opened only while attached.
        if (activity != null) {
            TimeZoneUtils.openUrl(activity, buildStationUrl());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsBinding2.inflate(inflater, container, false);

        binding.layoutA.setOnClickListener(this::onLocationButtonClick);
        binding.toggleRow.setOnClickListener(this::onToggleClick);
        binding.button.setOnClickListener(this::onSyncClick);
        binding.layoutB.setOnClickListener(this::showEditDialog);
        binding.imageB.setOnClickListener(this::shareStation);
        binding.imageA.setOnClickListener(this::openStationUrl);

        Bundle args = getArguments();
        // Arguments must exist, as newInstance guarantees; a fragment created any other way would
        // throw here.
        locationId = args.getInt("locationId");
        station = StationManager.getInstance(getContext()).getLocation(locationId);
        // The switch itself takes no taps, so its state changes only through toggleRow and
        // toggleSwitch, which keep station and layoutD in step.
        binding.toggleSwitch.setClickable(false);

        // A value of 1 means sharing is on and reveals layoutD; any other value leaves the
        // layout's default state.
        if (station.getShareWithWf() == 1) {
            binding.toggleSwitch.setChecked(true);
            binding.layoutD.setVisibility(View.VISIBLE);
        }

        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        TimeZoneUtils.setupToolbar(activity, binding.mapPanel.toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.mapPanel.text.setText(R.string.public_data_title);

        setHasOptionsMenu(true);
        binding.labelD.setText(buildStationUrl());

        // Attaches this station so onSyncClick's isSyncing check and deleteStation's stopSync
        // apply to it.
        SyncController.getInstance().attach(station);
        return binding.getRoot();
    }

    private void onLocationButtonClick(View view) {
        requestLocationPermission();
    }

    private void onToggleClick(View view) {
        toggleSwitch();
    }

    private void onSyncClick(View view) {
        // While syncing, the button deletes the station before stopping sync. Otherwise, it only
        // acts when getParentFragmentManager() is non-null.
        if (SyncController.getInstance().isSyncing()) {
            deleteStation();
        } else {
            if (getParentFragmentManager() != null) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    private void showEditDialog(View view) {
        // Prefills the dialog with the Site's current name; the chosen text comes back through
        // saveName.
        EditTextDialogFragment dialog = EditTextDialogFragment.newInstanceWithText(
                getString(R.string.public_data_name),
                "",
                location.getName(),
                1);
        dialog.setCallback(this::saveName);

        if (getParentFragmentManager() != null) {
            dialog.show(getParentFragmentManager(), null);
        }
    }

    /**
     * Updates the local station, the label, the server and the shared Site. The server reply goes
     * to ignoreName and is dropped.
     */
    private void saveName(String name) {
        station.setPublicName(name);
        binding.labelB.setText(name);
        WeatherApi.shareLocationWithUser(
                getContext(),
                station.getLocationId(),
                name,
                AuthSession.getInstance().getAccessToken(),
                PublicDataFragment::ignoreName);
        location.setName(name);
    }

    /**
     * No-op callbacks for the two upload calls, whose responses are not used.
     */
    private static void ignoreName(String ignored) {
    }

    private static void ignoreCoordinates(String ignored) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed setup screen leaves the location unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 12:
                // Missing extras read as 0.
                double latitude = data.getFloatExtra("lat", 0);
                double longitude = data.getFloatExtra("lng", 0);
                // Rounds half-up to six decimal places, so 45.12345678 becomes 45.123457; the
                // float extra's own precision still limits the digits.
                latitude = BigDecimal.valueOf(latitude).setScale(6, RoundingMode.HALF_UP).doubleValue();
                longitude = BigDecimal.valueOf(longitude).setScale(6, RoundingMode.HALF_UP).doubleValue();
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                // The upload's reply is ignored. The onResume that follows this result shows the
                // new coordinates from location.
                WeatherApi.shareLocationCoordinates(
                        getContext(),
                        station.getLocationId(),
                        latitude,
                        longitude,
                        AuthSession.getInstance().getAccessToken(),
                        PublicDataFragment::ignoreCoordinates);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch completes later; the check below shows whatever location holds now, such as
        // coordinates just picked, without waiting for it.
        loadStation();

        if (location.getLatitude() != null && location.getLongitude() != null) {
            binding.labelA.setText(location.getLatitude() + ", " + location.getLongitude());
        }
    }
}
