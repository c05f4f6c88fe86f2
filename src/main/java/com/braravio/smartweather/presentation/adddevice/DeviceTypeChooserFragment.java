/*
 * Offers three device types, coded "AR", "SK" and "ST". Tapping one asks DeviceManager whether a
 * device of that type already exists. If so, the fragment navigates to NearbyDevicesFragment;
 * otherwise it starts setup for that type through SetupImageWithInfoFragment. Station id and hub
 * serial travel in the argument bundle that newInstance writes and onCreateView reads back.
 */
package com.braravio.smartweather.presentation.adddevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braravio.smartweather.R;
import com.braravio.weatherstationsdk.sdk.ble.setup.BleSetup;

import common.station.app.util.UiUtils;
import common.station.sdk.data.DeviceManager;

public class DeviceTypeChooserFragment extends Fragment {


    @BindView(R.id.device_air)
    LinearLayout deviceAir;

    @BindView(R.id.device_sky)
    LinearLayout deviceSky;

    @BindView(R.id.device_tempest)
    LinearLayout deviceTempest;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private String hubSerial;
    private int stationId;

    /**
     * The keys "stationId" and "hubSerial" must match the ones onCreateView reads.
     */
    public static DeviceTypeChooserFragment newInstance(int stationId, String hubSerial) {
        Bundle args = new Bundle();
        args.putInt("stationId", stationId);
        args.putString("hubSerial", hubSerial);

        DeviceTypeChooserFragment f = new DeviceTypeChooserFragment();
        f.R3(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_type_chooser, container, false);
        ButterKnife.bind(this, view);
        UiUtils.setupToolbar((AppCompatActivity) J1(), toolbar);
        toolbarTitle.setText(R.string.add_device);

        // Missing arguments fall back to a station id of -1 and an empty hub serial.
        stationId = O1().getInt("stationId", -1);
        hubSerial = O1().getString("hubSerial", "");

        deviceAir.setOnClickListener(v -> onAirClicked(v));
        deviceSky.setOnClickListener(v -> onSkyClicked(v));
        deviceTempest.setOnClickListener(v -> onTempestClicked(v));

        return view;
    }

    private void onAirClicked(View v) {
        // An existing device of this type leads to the nearby-devices list with the same station
        // and serial, instead of fresh setup.
        if (DeviceManager.getInstance(Q1()).hasDeviceOfType("AR"))
            UiUtils.navigateTo(NearbyDevicesFragment.newInstance(stationId, false, hubSerial), V1(), R.id.container);
        else
            startSetupForType("AR");
    }

    private void onSkyClicked(View v) {
        // Same rule as onAirClicked, with the sky type code.
        if (DeviceManager.getInstance(Q1()).hasDeviceOfType("SK"))
            UiUtils.navigateTo(NearbyDevicesFragment.newInstance(stationId, false, hubSerial), V1(), R.id.container);
        else
            startSetupForType("SK");
    }

    private void onTempestClicked(View v) {
        // Same rule again, with the Tempest type code.
        if (DeviceManager.getInstance(Q1()).hasDeviceOfType("ST"))
            UiUtils.navigateTo(NearbyDevicesFragment.newInstance(stationId, false, hubSerial), V1(), R.id.container);
        else
            startSetupForType("ST");
    }

    public void startSetupForType(String device) {
        // The hub serial is handed to BleSetup first. The same serial, the station id and the type
        // code then go into the setup fragment's arguments.
        BleSetup.setHubSerial(hubSerial);
        UiUtils.navigateTo(SetupImageWithInfoFragment.newStationInstance(1, device, false, stationId, hubSerial, false), V1(), R.id.container);
    }
}
