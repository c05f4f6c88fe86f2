/*
 * The screen where the user types a device serial. onNext passes the text to an
 * EnterSerialPresenter, which answers through the EnterSerialView callbacks: registration
 * complete, open the location editor, or device not found. Every resume re-runs a location chain.
 * If fine location is not granted, an explanatory dialog leads to a runtime request; then, if
 * location services are off, a dialog leads to system settings; finally DeviceManager's prompt
 * runs, and its callback re-initialises DeviceManager and starts the background service. Every
 * cancel, dismiss or denial along the chain ends in the same V1().D0() call.
 */
package com.braravio.smartweather.presentation.adddevice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.settings.EditLocationFragment;
import com.braravio.smartweather.service.ServiceStarter;

import common.permissions.request.PermissionRequest;
import common.permissions.request.PermissionResult;
import common.permissions.request.listener.PermissionListener;
import common.station.app.events.HubSerialEvent;
import common.station.app.setup.SetupState;
import common.station.app.util.UiUtils;
import common.station.sdk.data.DeviceManager;

import org.greenrobot.eventbus.EventBus;

public class EnterSerialFragment extends Fragment implements EnterSerialView {

    @BindView(R.id.et_device_serial)
    EditText etEnterSerial;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private EnterSerialPresenter presenter;
    private PermissionRequest permissionRequester;
    /**
     * Read from the arguments in onCreateView and handed to the presenter.
     */
    boolean fromSetup = false;

    @Override
    public Context getContext() {
        return Q1();
    }

    private void showLocationPermissionDialog() {
        AlertDialog.Builder ba = new AlertDialog.Builder(Q1());
        ba.q(R.string.dialog_location_needed_title);
        ba.g(R.string.dialog_location_needed_message);
        // Cancel and dismiss both end in the same exit call. Only OK goes on to the runtime
        // permission request.
        ba.i(R.string.cancel, (dialog, which) -> onLocationPermissionCancel(dialog, which));
        ba.n(R.string.ok, (dialog, which) -> onLocationPermissionOk(dialog, which));
        ba.l(dialog -> onLocationPermissionDismissed(dialog));
        ba.s();
    }

    private void showLocationServicesDialog() {
        AlertDialog.Builder ba = new AlertDialog.Builder(Q1());
        ba.q(R.string.dialog_enable_location_services_title);
        ba.g(R.string.dialog_enable_location_services_message);
        // Same pattern as the permission dialog. OK opens the system location settings instead of
        // requesting a permission.
        ba.i(R.string.cancel, (dialog, which) -> onLocationServicesCancel(dialog, which));
        ba.n(R.string.ok, (dialog, which) -> onLocationServicesOk(dialog, which));
        ba.l(dialog -> onLocationServicesDismissed(dialog));
        ba.s();
    }

    private void subscribeLocationSettings() {
        // Reached only when permission is held and location services are on.
        DeviceManager.getInstance(Q1()).showPrompt(Q1(), dialog -> onLocationSettingsChanged(dialog));
    }

    private void checkLocationPermission() {
        // This runs on every resume, so returning from the system settings screen re-evaluates
        // both permission and services.
        final boolean hasPermission = j.h.e.a.a(J1(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            showLocationPermissionDialog();
        } else {
            ensureLocationEnabled();
        }
    }

    private PermissionListener createPermissionListener() {
        // A granted result rejoins the chain at the services check; anything else takes the exit
        // path.
        return result -> onPermissionResult(result);
    }

    private void openLocationSettings() {
        Intent locationSettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Nothing waits for the settings screen to return; the next onResume re-runs the check and
        // picks up the new state.
        startActivity(locationSettings);
    }

    private void onLocationSettingsChanged(DialogInterface dialog) {
        // DeviceManager is re-initialised with the current context before the service is started.
        DeviceManager.getInstance(Q1()).initialize(Q1());
        ServiceStarter.start(Q1());
    }

    private void onPermissionResult(PermissionResult result) {
        if (result.isGranted())
            ensureLocationEnabled();
        else
            V1().D0();
    }

    private void onLocationPermissionCancel(DialogInterface dialog, int which) {
        V1().D0();
    }

    private void onLocationPermissionOk(DialogInterface dialog, int which) {
        requestLocationPermission();
    }

    private void onLocationPermissionDismissed(DialogInterface dialog) {
        V1().D0();
    }

    private void onLocationServicesCancel(DialogInterface dialog, int which) {
        V1().D0();
    }

    private void onLocationServicesOk(DialogInterface dialog, int which) {
        openLocationSettings();
    }

    private void onLocationServicesDismissed(DialogInterface dialog) {
        V1().D0();
    }


    public static EnterSerialFragment newInstance(boolean fromSetup, int stationId) {
        Bundle args = new Bundle();
        // The stationId parameter is stored under the key "locationId", and onCreateView reads it
        // back under that same key.
        args.putInt("locationId", stationId);
        args.putBoolean("FROM_SETUP", fromSetup);
        EnterSerialFragment f = new EnterSerialFragment();
        f.R3(args);
        return f;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // With fewer than two locations, the menu is cleared and replaced by the sign-out menu.
        // Example: a count of 1 shows sign-out, while 2 or more leaves the menu untouched.
        if (DeviceManager.getInstance(Q1()).getLocationCount() < 2L) {
            menu.clear();
            inflater.inflate(R.menu.menu_signout, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_serial, container, false);

        ButterKnife.bind(this, view);

        Bundle args = O1();
        // There is no default, so a missing key yields 0.
        int locationId = args.getInt("locationId");

        fromSetup = args.getBoolean("FROM_SETUP", false);

        presenter = new EnterSerialPresenter(this, fromSetup);
        presenter.setLocationId(locationId);

        UiUtils.setupToolbar((AppCompatActivity) J1(), toolbar);
        toolbarTitle.setText(R.string.serial_number);

        S3(true);

        return view;
    }

    @OnClick
    public void onNext() {
        // The text is passed exactly as typed, with no trimming here.
        presenter.submitSerial(etEnterSerial.getText().toString());
    }

    @Override
    public void onRegistrationComplete(boolean assigned) {
            // The result is set before finishing, so the launching screen receives RESULT_OK.
            J1().setResult(Activity.RESULT_OK);
            J1().finish();
    }

    @Override
    public void showLocationEditor() {
        UiUtils.navigateTo(EditLocationFragment.newInstance(), V1(), R.id.container);
        // AddDeviceActivity.startRequestLoop subscribes to this event on the main thread. While
        // that activity is started, the event replaces its pairing loop with one for the serial
        // held in SetupState.
        EventBus.c().i(new HubSerialEvent(SetupState.getInstance().getSerial()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item falls through to super. The sign-out item additionally signs the user out.
        switch (item.getItemId()) {
            default:
                break;
            case R.id.action_sign_out:
                UiUtils.signOut(J1());
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requester exists only after requestLocationPermission has run. Until then, results
        // reach only the superclass.
        if (permissionRequester != null)
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLocationPermission();
    }

    @Override
    public void showDeviceNotFound() {
        UiUtils.showAlert(getContext(), l2(R.string.device_not_found), l2(R.string.hub_not_detected));
    }

    private void ensureLocationEnabled() {
        // Services off shows the settings dialog. Services on moves straight to DeviceManager's
        // prompt.
        if (!UiUtils.isLocationEnabled(Q1()))
            showLocationServicesDialog();
        else
            subscribeLocationSettings();
    }

    private void requestLocationPermission() {
        PermissionRequest requester = PermissionRequest.create();
        requester.setListener(createPermissionListener());
        requester.addPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        requester.request(this);
        // Kept so onRequestPermissionsResult can forward the system's answer to this requester and
        // its listener.
        permissionRequester = requester;
    }
}
