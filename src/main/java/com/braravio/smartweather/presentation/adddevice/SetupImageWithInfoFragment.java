/*
 * Shows one step of the device or hub setup flow: an image, an instruction message, help links and
 * a toolbar title, chosen by device type ("SK", "AR", "ST") and by whether a hub is meant.
 * onCreateView reads every argument into fields and then builds SetupImagePresenter. The presenter
 * drives the screen through the SetupImageView callbacks here and gets each press of the bound
 * next button. The four factory methods fill different sets of keys, and onCreateView supplies
 * defaults for missing ones. The navigation methods open hub setup, serial entry or
 * NearbyDevicesFragment in setup or replace mode, passing the current fields on.
 */
package com.braravio.smartweather.presentation.adddevice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.braravio.smartweather.presentation.common.view.TypefacedTextView;
import com.braravio.weatherstationsdk.sdk.ble.pairing.HubPairingManager;

import shared.base.app.util.UiUtils;
import support.core.content.ColorResources;

public class SetupImageWithInfoFragment extends Fragment implements SetupImageView {

    @BindView(R.id.image)
    AppCompatImageView image;

    @BindView(R.id.message)
    TypefacedTextView message;

    @BindView(R.id.tv_help_link)
    TextView tvHelpLink;

    @BindView(R.id.tv_air_sky_setup_link)
    TextView tvAirSkySetup;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Filled from the arguments in onCreateView. The presenter can overwrite some of them through
     * setHubSerial, setDeviceType and setStationId before the navigation methods pass them on.
     */
    private boolean isHub;
    private String hubSerial;
    private String deviceType;
    private boolean isFirstTimeSetup;
    private int stationId;
    private SetupImagePresenter presenter;
    private int deviceToReplaceId;
    private String deviceToReplaceSerial;

    /**
     * The Air, Sky and battery help handlers all open the same page.
     */
    private void openAirHelp(View v) {
        UiUtils.openUrl(J1(), "http://help.example/swsbatteries");
    }

    private void openSkyHelp(View v) {
        UiUtils.openUrl(J1(), "http://help.example/swsbatteries");
    }

    /**
     * Opens a device screen for "AR" with state 1 and both isHub and isFirstTimeSetup true. The
     * four animations cover enter, exit and their back-stack pop counterparts.
     */
    private void navigateToAirSetup(View v) {
        SetupImageWithInfoFragment fragment = newInstanceForDevice(1, "AR", true, true);
        FragmentTransaction ft = V1().i();
        ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        ft.n(R.id.container, fragment);
        ft.h();
    }

    private void openBatteryHelp(View v) {
        UiUtils.openUrl(J1(), "http://help.example/swsbatteries");
    }

    /**
     * No deviceType is put, so it defaults to "". onCreateView uses the replace presenter
     * constructor only when state is 3.
     */
    public static SetupImageWithInfoFragment newInstanceForReplace(int state, int deviceToReplaceId, String serial) {
        Bundle args = new Bundle();
        args.putInt("state", state);
        args.putString("device_to_replace_serial", serial);
        args.putInt("device_to_replace_id", deviceToReplaceId);

        SetupImageWithInfoFragment fragment = new SetupImageWithInfoFragment();
        fragment.R3(args);
        return fragment;
    }

    /**
     * Carries every key except the two replace keys.
     */
    public static SetupImageWithInfoFragment newInstanceForHub(int state, String deviceType, boolean isHub, int stationId,
                                                               String hubSerial, boolean isFirstTimeSetup) {
        Bundle args = new Bundle();
        args.putInt("state", state);
        args.putInt("stationId", stationId);
        args.putString("hubSerial", hubSerial);
        args.putBoolean("isHub", isHub);
        args.putString("deviceType", deviceType);
        args.putBoolean("isFirstTimeSetup", isFirstTimeSetup);

        SetupImageWithInfoFragment fragment = new SetupImageWithInfoFragment();
        fragment.R3(args);
        return fragment;
    }

    /**
     * Leaves out stationId and hubSerial, so they default to -1 and "" unless the presenter sets
     * them.
     */
    public static SetupImageWithInfoFragment newInstanceForDevice(int state, String deviceType, boolean isHub, boolean isFirstTimeSetup) {
        Bundle args = new Bundle();
        args.putInt("state", state);
        args.putBoolean("isHub", isHub);
        args.putBoolean("isFirstTimeSetup", isFirstTimeSetup);
        args.putString("deviceType", deviceType);

        SetupImageWithInfoFragment fragment = new SetupImageWithInfoFragment();
        fragment.R3(args);
        return fragment;
    }

    /**
     * With no deviceType, the type is "". showDeviceSetupInstructions then matches no case, and
     * setTitleForType with hub false sets no title.
     */
    public static SetupImageWithInfoFragment newInstanceForState(int state, boolean hub, boolean isFirstTimeSetup) {
        Bundle args = new Bundle();
        args.putInt("state", state);
        args.putBoolean("isHub", hub);
        args.putBoolean("isFirstTimeSetup", isFirstTimeSetup);

        SetupImageWithInfoFragment fragment = new SetupImageWithInfoFragment();
        fragment.R3(args);
        return fragment;
    }

    @OnClick
    void onNext() {
        presenter.onNextClicked();
    }

    @Override
    public Context provideContext() {
        return Q1();
    }

    private void setToolbarTitle(int titleStringId) {
        toolbarTitle.setText(titleStringId);
    }

    @Override
    public void showBatteryExplanation() {
        message.setText(R.string.setup_battery_first_time_explanation);
        tvHelpLink.setVisibility(View.VISIBLE);
        tvHelpLink.setOnClickListener(this::openBatteryHelp);
    }

    @Override
    public void showDeviceSetupInstructions() {

        // Upper-casing makes the match ignore case. Any other type, "" included, leaves the
        // message and links as they were. The Air/Sky setup link appears only for "ST" during
        // first-time setup.
        switch (deviceType.toUpperCase()) {
            case "SK":
                message.setText(R.string.setup_twist_open_cap_sky);
                tvHelpLink.setVisibility(View.VISIBLE);
                tvHelpLink.setOnClickListener(this::openSkyHelp);
                break;
            case "AR":
                message.setText(R.string.setup_twist_open_cap_air);
                tvHelpLink.setVisibility(View.VISIBLE);
                tvHelpLink.setOnClickListener(this::openAirHelp);
                break;
            case "ST":
                message.setText(R.string.setup_switch_on_tempest);
                if (isFirstTimeSetup) {
                    tvAirSkySetup.setVisibility(View.VISIBLE);
                    tvAirSkySetup.setOnClickListener(this::navigateToAirSetup);
                }

                break;

        }
    }

    @Override
    public void showPlugInHubMessage() {
        message.setText(R.string.setup_plug_in_hub);
    }

    @Override
    public void showHubImage() {
        image.setImageResource(R.drawable.hub_w_plug);
        image.setColorFilter(ColorResources.getColor(Q1(), R.color.white));
        image.setVisibility(View.VISIBLE);
    }

    @Override
    public void setHubSerial(String serialNumber) {
        hubSerial = serialNumber;
    }

    @Override
    public void setDeviceType(String type) {
        deviceType = type;
    }

    @Override
    public void showDeviceImage(String deviceType) {
        image.setVisibility(View.VISIBLE);
        // Any type other than SK or ST, including "AR" and "", shows the Air image.
        if (deviceType.equalsIgnoreCase("SK"))
            image.setImageResource(R.drawable.img_setup_sky);
        else if (deviceType.equalsIgnoreCase("ST"))
            image.setImageResource(R.drawable.ic_power_on_tempest_white);
        else
            image.setImageResource(R.drawable.img_setup_air);
    }

    @Override
    public void showPowerDeviceTitle() {
        setToolbarTitle(R.string.setup_power_device);
    }

    @Override
    public void startHubPairing() {
        HubPairingManager.start(hubSerial);
    }

    @Override
    public void showEnterSerial() {
        EnterSerialFragment fragment = EnterSerialFragment.newInstance(true, -1);
        UiUtils.showFragment(fragment, V1(), R.id.container);
    }

    @Override
    public void openNearbyDevices(final int deviceToReplaceId, final String deviceToReplaceSerial) {

        // Mode 1 makes NearbyDevicesFragment use its replace branch.
        NearbyDevicesFragment fragment = NearbyDevicesFragment.newInstanceForReplace(1, deviceToReplaceId, deviceToReplaceSerial);
        UiUtils.showFragment(fragment, V1(), R.id.container);
    }

    @Override
    public void showNearbyDevices(String deviceSerial) {
        // Built from the stored fields. NearbyDevicesFragment receives stationId as its
        // locationId.
        NearbyDevicesFragment fragment = NearbyDevicesFragment.newInstanceForSetup(stationId, isFirstTimeSetup, hubSerial);
        UiUtils.showFragment(fragment, V1(), R.id.container);
    }

    @Override
    public void navigateToHubSetup() {
        // Forwards the current fields to a new screen with state 1.
        SetupImageWithInfoFragment fragment = newInstanceForHub(1, deviceType, isHub, stationId, hubSerial, isFirstTimeSetup);
        UiUtils.showFragment(fragment, V1(), R.id.container);
    }

    @Override
    public void setTitleForType() {

        // The hub title takes priority over the device type. A non-hub with an unknown type leaves
        // the title unchanged.
        if (isHub) {
            setToolbarTitle(R.string.setup_power_hub);
        } else {

            if (deviceType.equalsIgnoreCase("AR")) {
                setToolbarTitle(R.string.add_air);
            } else if (deviceType.equalsIgnoreCase("SK")) {
                setToolbarTitle(R.string.add_sky);
            } else if (deviceType.equalsIgnoreCase("ST")) {
                setToolbarTitle(R.string.add_tempest);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setup_image_with_info, container, false);
        ButterKnife.bind(this, v);

        // Defaults: state 0, stationId -1, empty strings and false. The replace keys have no
        // default given, so a missing id reads as 0 and a missing serial as null.
        Bundle args = O1();
        int state = args.getInt("state", 0);
        isHub = args.getBoolean("isHub", false);
        hubSerial = args.getString("hubSerial", "");
        stationId = args.getInt("stationId", -1);
        deviceType = args.getString("deviceType", "");
        isFirstTimeSetup = args.getBoolean("isFirstTimeSetup", false);
        deviceToReplaceId = args.getInt("device_to_replace_id");
        deviceToReplaceSerial = args.getString("device_to_replace_serial");

        UiUtils.setupToolbar((AppCompatActivity) J1(), toolbar);
        // state 3 replaces an existing device
        if (state == 3) {
            // The replace presenter gets the device id, serial and type, but not isHub or
            // isFirstTimeSetup.
            presenter = new SetupImagePresenter(this, state, deviceToReplaceId,
                    deviceToReplaceSerial, deviceType);
        } else {
            presenter = new SetupImagePresenter(this, state, isHub, isFirstTimeSetup, deviceType);
        }

        // Called last, after the fields are read and the views are bound, which the view callbacks
        // above depend on.
        presenter.start();
        S3(true);
        return v;
    }

    @Override
    public void setStationId(int id) {
        this.stationId = id;
    }
}
