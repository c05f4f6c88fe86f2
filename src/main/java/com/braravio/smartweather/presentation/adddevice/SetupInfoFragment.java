/*
 * Runs one step of the add-device flow as the view half of a presenter pair. It reads state,
 * location id, hub serial and flags from its arguments and hands them to a SetupInfoPresenter. It
 * then renders whichever screen the presenter asks for: power-device, add-hub or Wi-Fi setup.
 * Button clicks go to the presenter, which answers through the show and navigate methods here.
 * Navigation either puts another setup fragment into R.id.container or restarts at the splash
 * screen with the task cleared. The fromSetup flag, read at view creation, is handed to each next
 * fragment and decides whether the Wi-Fi step offers Skip.
 */
package com.braravio.smartweather.presentation.adddevice;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.NextButton;
import com.braravio.smartweather.presentation.splash.SplashActivity;
import com.braravio.smartweather.presentation.wifisetup.HubWifiSetupFragment;
import com.braravio.smartweather.presentation.wifisetup.ManualWifiSetupFragment;
import com.braravio.smartweather.service.ServiceLauncher;

import lib.permission.runtime.PermissionRequest;
import lib.permission.runtime.PermissionResult;
import lib.permission.runtime.callback.PermissionResultListener;
import lib.weather.data.store.AppRepository;
import lib.weather.data.store.prefs.SetupPreferences;
import lib.weather.ui.state.AppState;
import lib.weather.ui.util.UiUtils;

/**
 * Setup screen that guides the user through powering a device, adding a hub and the Wi-Fi setup.
 */
public class SetupInfoFragment extends Fragment implements NearbyDevicesView {

    /**
     * The view fields below are filled in by SetupInfoFragment_ViewBinding when ButterKnife.bind
     * runs in onCreateView, and are set to null again by its unbind, so they hold views only
     * between those two calls.
     */
    @BindView(R.id.pb_scanning)
    ProgressBar progressBar;
    @BindView(R.id.tv_scanning)
    TextView tvScanning;
    @BindView(R.id.btn_intro_next)
    NextButton btnNext;
    @BindView(R.id.btn_intro_skip)
    NextButton btnSkip;
    @BindView(R.id.tv_manual_setup)
    TextView tvManualSetup;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_help_link)
    TextView tvHelpLink;
    @BindView(R.id.iv_center_image)
    AppCompatImageView ivCenterImage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    /**
     * Created anew in onCreateView, so the lifecycle overrides and click handlers that call it
     * assume the view has already been created.
     */
    private SetupInfoPresenter presenter;
    /**
     * Kept so onRequestPermissionsResult can route the system's answer to the request that asked;
     * it stays null until requestLocationPermission runs, and results arriving before then are not
     * forwarded.
     */
    private PermissionRequest permissionRequest;
    /**
     * Read from the arguments in onCreateView and passed to every next fragment; when true,
     * showWifiSetup also shows Skip and stores false in the Wi-Fi setup preference.
     */
    private boolean fromSetup;

    /**
     * Runs when the user confirms the location-permission dialog: the repository handles the
     * denied permission first, and only then is the service started through ServiceLauncher.
     */
    private void onSettingsDialogConfirm(DialogInterface dialog) {
        AppRepository.getInstance(Q1()).handleLocationPermissionDenied(Q1());
        ServiceLauncher.start(Q1());
    }

    /**
     * The dialog and button index are ignored; the presenter alone decides what follows a
     * confirmed skip.
     */
    private void onSkipDialogConfirm(DialogInterface dialog, int which) {
        presenter.onSkipConfirmed();
    }

    /**
     * Only a denial needs action here: the repository shows its permission dialog, and confirming
     * that dialog leads to onSettingsDialogConfirm; a grant is left alone.
     */
    private void onLocationPermissionResult(PermissionResult status) {
        if (status.isDenied()) {
            AppRepository.getInstance(Q1()).showLocationPermissionDialog(Q1(), dialog -> onSettingsDialogConfirm(dialog));
        }
    }

    /**
     * Packs the values that onCreateView reads back; withWifiSetup is never written here, so
     * fragments made this way read it as false, and a null hubSerial is stored as is.
     */
    public static SetupInfoFragment newInstance(int state, boolean fromSetup, int locationId, String hubSerial) {
        Bundle args = new Bundle();
        args.putInt("state", state);
        args.putInt("locationId", locationId);
        args.putString("hubSerial", hubSerial);
        args.putBoolean("fromSetup", fromSetup);
        SetupInfoFragment fragment = new SetupInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void goToSplash() {
        // Starts the splash screen in a fresh task with the old one cleared, asking it to show the
        // setup-complete dialog in its without-Wi-Fi form; AppState is reset before the activity
        // starts.
        Intent intent = new Intent(Q1(), SplashActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("showSetupCompleteDialog", true);
        intent.putExtra("setupCompleteWithWifi", false);
        AppState.getInstance().reset();
        startActivity(intent);
    }

    @Override
    public void showHubNotFoundDialog() {
        UiUtils.showMessageDialog(
                Q1(),
                l2(R.string.hub_not_connected),
                l2(R.string.hub_not_found_message)
        );
    }

    @Override
    public void showPowerDeviceState() {
        tvToolbarTitle.setText(R.string.setup_power_device);
        tvHeader.setText(R.string.setup_device_intro_greeting);
        tvHelpLink.setVisibility(View.VISIBLE);
        // The drawable set here must be an AnimationDrawable or the cast below throws; calling
        // start begins its frame animation.
        ivCenterImage.setImageResource(R.drawable.air_bottom_blinking_anim);
        ((AnimationDrawable) ivCenterImage.getDrawable()).start();
        btnSkip.setVisibility(View.GONE);
        tvManualSetup.setVisibility(View.GONE);
        hideScanning();
    }

    @Override
    public void showEnterSerial(boolean fromSplash, int locationId) {
        // Builds a transaction with the enter, exit, pop-enter and pop-exit animations for an
        // EnterSerialFragment in R.id.container; it receives this fragment's fromSetup and the
        // given locationId.
        FragmentTransaction fragmentTransaction = V1().beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.n(
                R.id.container,
                EnterSerialFragment.newInstance(fromSetup, locationId)
        );
        fragmentTransaction.g(null);
        fragmentTransaction.h();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // With fewer than two locations, any items already in the menu are cleared and replaced by
        // the sign-out menu. For example, a count of 1 gives the sign-out menu, while a count of 2
        // leaves the menu untouched.
        if (AppRepository.getInstance(Q1()).getLocationCount() < 2L) {
            menu.clear();
            inflater.inflate(R.menu.menu_signout, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_info, container, false);
        ButterKnife.bind(this, view);
        // Missing keys fall back to defaults: withWifiSetup false, locationId 0, state 2,
        // fromSetup false and hubSerial null.
        Bundle bundle = O1();
        boolean withWifiSetup = bundle.getBoolean("withWifiSetup", false);
        int locationId = bundle.getInt("locationId", 0);
        int state = bundle.getInt("state", 2);
        fromSetup = bundle.getBoolean("fromSetup");
        String hubSerial = bundle.getString("hubSerial");
        // The host must be an AppCompatActivity or this cast throws.
        AppCompatActivity activity = (AppCompatActivity) J1();
        UiUtils.setupToolbar(activity, toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().s(true);
        }
        S3(true);
        // Views are bound before the presenter exists, and all four setters run before init, so
        // init works with the argument values and any view calls it makes find the views in place.
        presenter = new SetupInfoPresenter(this);
        presenter.setWithWifiSetup(withWifiSetup);
        presenter.setLocationId(locationId);
        presenter.setHubSerial(hubSerial);
        presenter.setState(state);
        presenter.init();

        return view;
    }

    @Override
    public void showNearbyDevices(int state, String hubSerial) {
        // Hands the given state and hubSerial, plus this fragment's fromSetup, to the
        // nearby-devices fragment built for setup.
        FragmentTransaction fragmentTransaction = V1().beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.n(
                R.id.container,
                NearbyDevicesFragment.newInstanceForSetup(state, fromSetup, hubSerial)
        );
        fragmentTransaction.g(null);
        fragmentTransaction.h();
    }

    @Override
    public void showBluetoothWait() {
        UiUtils.showMessageDialog(
                Q1(),
                l2(R.string.add_hub),
                l2(R.string.info_bluetooth_wait)
        );
    }

    @Override
    public void showWifiSetupForSerial(String hubSerial) {
        FragmentTransaction fragmentTransaction = V1().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.n(
                R.id.container,
                HubWifiSetupFragment.newInstance(hubSerial, fromSetup)
        );
        fragmentTransaction.g(null);
        fragmentTransaction.h();
    }

    @Override
    public void requestLocationPermission() {
        // The listener and the fine-location permission are set before the request is sent, and
        // the request is kept in a field so the result can be routed back to it.
        PermissionResultListener listener = status -> onLocationPermissionResult(status);
        PermissionRequest request = PermissionRequest.create();
        request.setListener(listener);
        request.addPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        request.request(this);
        permissionRequest = request;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sign-out does not consume the event; the return value still comes from super.
        if (item.getItemId() == R.id.action_sign_out) {
            UiUtils.signOut(J1());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first, and results are forwarded only when this fragment has made a request.
        if (permissionRequest != null) {
            permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void i3() {
        // The presenter subscribes after super's work here, and j3 unsubscribes before super's, so
        // the two bracket the presenter's subscription.
        super.i3();
        presenter.subscribe();
    }

    @Override
    public void showBluetoothDisabledDialog() {
        UiUtils.showMessageDialog(
                Q1(),
                l2(R.string.title_bluetooth),
                l2(R.string.error_bluetooth_disabled)
        );
    }

    @Override
    public void j3() {
        presenter.unsubscribe();
        super.j3();
    }

    /**
     * Unlike showPowerDeviceState, this leaves the help link and the scanning indicator as they
     * were.
     */
    @Override
    public void showAddHub() {
        tvToolbarTitle.setText(R.string.add_hub);
        tvHeader.setText(R.string.setup_hub_intro_greeting);
        ivCenterImage.setImageResource(R.drawable.ic_hub);
        btnSkip.setVisibility(View.GONE);
        tvManualSetup.setVisibility(View.GONE);
    }

    /**
     * Each click handler only forwards to the presenter; the binding class attaches them to their
     * views through debouncing listeners.
     */
    @OnClick
    public void onHelpClick() {
        presenter.onHelpClick();
    }

    @OnClick
    public void onManualSetupClick() {
        presenter.onManualSetupClick();
    }

    @OnClick
    public void onNext() {
        presenter.onNextClick();
    }

    @OnClick
    public void onSkip() {
        presenter.onSkipClick();
    }

    @Override
    public void showWifiSetup() {
        // Hides the center image and shows the manual-setup link; Skip appears only when fromSetup
        // is true.
        tvToolbarTitle.setText(R.string.wifi_setup);
        tvHeader.setText(R.string.setup_device_wifi_greeting);
        ivCenterImage.setVisibility(View.GONE);
        tvManualSetup.setVisibility(View.VISIBLE);
        if (fromSetup) {
            Context context = Q1();
            if (fromSetup) {
                SetupPreferences.setShowWifiSetup(context, false);
            }
            btnSkip.setVisibility(View.VISIBLE);
            btnSkip.setText(R.string.skip);
        }
        hideScanning();
    }

    @Override
    public void openBatteryHelp() {
        UiUtils.openUrl(J1(), "http://help.example/batteries");
    }

    @Override
    public void hideScanning() {
        progressBar.setVisibility(View.GONE);
        tvScanning.setVisibility(View.GONE);
    }

    @Override
    public void showManualWifiSetup(String hubSerial) {
        FragmentTransaction fragmentTransaction = V1().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.n(
                R.id.container,
                ManualWifiSetupFragment.newInstance(hubSerial, fromSetup)
        );
        fragmentTransaction.g(null);
        fragmentTransaction.h();
    }

    /**
     * Confirming calls onSkipDialogConfirm; null is passed as the dialog's other action.
     */
    @Override
    public void showWifiSkipDialog(int state, String hubSerial) {
        UiUtils.showConfirmDialog(
                Q1(),
                l2(R.string.wifi),
                l2(R.string.wifi_setup_skip_message),
                (dialog, which) -> onSkipDialogConfirm(dialog, which),
                null
        );
    }

    /**
     * Counterpart of hideScanning; the progress bar and its label are always shown or hidden
     * together.
     */
    @Override
    public void showScanning() {
        progressBar.setVisibility(View.VISIBLE);
        tvScanning.setVisibility(View.VISIBLE);
    }
}
