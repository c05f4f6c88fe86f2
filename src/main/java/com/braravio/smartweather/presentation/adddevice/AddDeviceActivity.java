/*
 * Hosts the add-device flow. onCreate reads the launch extras and hands them to an
 * AddDevicePresenter, which calls back through the AddDeviceView methods to put screens into the
 * single R.id.container. The activity also keeps a RequestLoop keyed on a hub serial. That loop is
 * rebuilt on each resume and stopped on each pause when the setup is not a hub, or once a
 * HubSerialEvent has arrived. EventBus registration spans onStart to onStop, so serial events
 * reach this activity only while it is started. Back navigation does one of three things: it
 * restarts the app at the splash screen, finishes, or defers to the default behaviour.
 */
package com.braravio.smartweather.presentation.adddevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.login.LoginScreens;
import com.braravio.smartweather.presentation.splash.SplashActivity;

import common.station.app.base.BaseActivity;
import common.station.app.events.HubSerialEvent;
import common.station.app.setup.SetupState;
import common.station.app.util.UiUtils;
import common.station.sdk.data.DeviceManager;
import common.station.sdk.data.requests.RequestLoop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDeviceActivity extends BaseActivity implements AddDeviceView {

    /**
     * Defaults to true when the extra is absent. Together with pairingLoopActive, it decides
     * whether onResume and onPause manage the pairing loop.
     */
    private boolean isHub;
    private AddDevicePresenter setupController;
    /**
     * At most one loop is held. Every place that builds a new one stops the previous one first, so
     * this activity never leaves two running.
     */
    private RequestLoop pairingLoop;
    private String hubSerial;
    private boolean newUserSetup, showTempestSetup = false;
    /**
     * Only startRequestLoop sets this. Once it is true, hub setups also get the loop stopped on
     * pause and rebuilt on resume.
     */
    private boolean pairingLoopActive = false;

    @Override
    public Context getContext() {
        return this;
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (Y1() != null) {
            Y1().s(true);
            Y1().v("");
        }
    }

    @Override
    public void showEnterSerialScreen() {
        UiUtils.showFragment(LoginScreens.newInstance(false), N1(), R.id.container);
    }

    @Override
    public void showSetupInfoScreen(int currentStationId, String connectedDevice) {
        // The serial goes into the shared SetupState before the info screen is shown.
        // EnterSerialFragment.showLocationEditor later reads it back from there.
        SetupState.getInstance().setSerial(connectedDevice);
        FragmentTransaction transaction = N1().i();
        transaction.n(R.id.container, SetupInfoFragment.newInstance(1, true, currentStationId, connectedDevice));
        transaction.h();
    }

    @Override
    public void showStSetupScreen() {
        UiUtils.showFragment(SetupImageWithInfoFragment.newInstance(0, "ST", true, true), N1(), R.id.container);
    }

    @Override
    public void showArSetupScreen() {
        UiUtils.showFragment(SetupImageWithInfoFragment.newInstance(0, "AR", true, true), N1(), R.id.container);
    }

    @Override
    public void onBackPressed() {
        r.a.a.a("new user %s", newUserSetup ? "yes" : "no");
        r.a.a.a("nonpaired devices size %d", DeviceManager.getInstance(this).getNonPairedDevices().size());
        // Example: a new user with Tempest setup off and 2 non-paired devices is sent back to the
        // splash screen. With 0 non-paired devices the same user falls through to the checks
        // below.
        if (newUserSetup && !showTempestSetup && DeviceManager.getInstance(this).getNonPairedDevices().size() > 0) {
            // Setup progress is cleared first, so the restarted flow does not inherit this
            // session's serial.
            SetupState.getInstance().reset();
            Intent main = new Intent(this, SplashActivity.class);
            // CLEAR_TASK combined with NEW_TASK drops the existing back stack, so the splash
            // activity becomes the only activity in a fresh task.
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(main);
        } else if (N1().b0() == 0) {
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        setUpToolbar();

        // May be null. Every RequestLoop built from it substitutes an empty string.
        hubSerial = getIntent().getStringExtra("hubSerial");
        isHub = getIntent().getBooleanExtra("isHub", true);
        int locationId = getIntent().getIntExtra("locationId", -1);
        newUserSetup = getIntent().getBooleanExtra("withNewUserSetup", false);
        showTempestSetup = getIntent().getBooleanExtra("showTempestSetup", false);
        boolean showDeviceChooser = getIntent().getBooleanExtra("showDeviceChooser", false);

        setupController = new AddDevicePresenter(this);
        setupController.setIsHub(this.isHub);
        setupController.setLocationId(locationId);
        setupController.setHubSerial(this.hubSerial);
        setupController.setShowDeviceChooser(showDeviceChooser);
        setupController.setNewUserSetup(newUserSetup);
        setupController.setShowTempestSetup(showTempestSetup);
        // The presenter is started only on a fresh launch, so a recreated activity keeps its
        // restored screen instead of restarting the flow.
        if (savedInstanceState == null) setupController.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow runs through the same three-way back logic as the hardware
            // back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        // The presenter pauses before the loop stops, the reverse of onResume, where the presenter
        // resumes first.
        setupController.pause();
        if (!isHub || pairingLoopActive) {
            if (pairingLoop != null) pairingLoop.stop();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupController.resume();
        if (!isHub || pairingLoopActive) {
            if (pairingLoop != null) pairingLoop.stop();
            // A new loop is built on every resume rather than the old one being restarted. The
            // stop just above ends any loop still held.
            pairingLoop = new RequestLoop(hubSerial == null ? "" : hubSerial);
            pairingLoop.start();
        }
    }

    @Override
    public void showDeviceTypeChooser(int currentStationId, String currentSerial) {
        UiUtils.showFragment(DeviceTypeChooserFragment.newInstance(currentStationId, currentSerial), N1(), R.id.container);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop keep the subscription paired with the
        // started state.
        EventBus.c().m(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.c().o(this);
    }

    /**
     * Delivered on the main thread. Records the serial and marks the loop active, replacing any
     * existing loop with one built from the new serial.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startRequestLoop(HubSerialEvent event) {
        hubSerial = event.getSerial();
        // Setting this makes later pause and resume cycles keep managing the loop even when isHub
        // is true.
        pairingLoopActive = true;
        if (pairingLoop != null) pairingLoop.stop();
        pairingLoop = new RequestLoop(hubSerial == null ? "" : hubSerial);
        pairingLoop.start();
    }
}
