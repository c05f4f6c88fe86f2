/*
 * Lists the devices stored at one station for the settings screen. The station id and hub serial
 * travel in the fragment arguments that newInstance sets. onCreateView reads them back, sets up
 * the toolbar and builds the rows once from StationManager. It then hands the rows and the hub
 * serial to StationListAdapter, which attaches itself to the RecyclerView. The add row passes the
 * same serial and station id to SetupActivity to start hub setup.
 */
package com.braravio.smartweather.presentation.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.setup.SetupActivity;

import java.util.ArrayList;
import java.util.List;

import adapters.StationListAdapter;
import analytics.ScreenViewLogger;
import app.station.manager.StationManager;
import app.weather.TimeZoneUtils;
import listing.ListItem;
import model.Device2;

/**
 * The devices of one station. A tap opens the device's settings (EditDeviceFragment), a swipe
 * shows the row's delete button, and the add row starts the hub's device setup.
 */
public class ViewDevicesFragment extends Fragment {
    RecyclerView recyclerView;
    LinearLayout llAddDevice;
    Toolbar toolbar;
    TextView tvToolbarTitle;

    /**
     * The keys "locationId" and "hubSerial" must match the reads in onCreateView. A missing int
     * reads back as 0 and a missing string as null.
     */
    public static ViewDevicesFragment newInstance(int locationId, String hubSerial) {
        ViewDevicesFragment fragment = new ViewDevicesFragment();
        Bundle args = new Bundle();
        args.putInt("locationId", locationId);
        args.putString("hubSerial", hubSerial);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_view_devices, container, false);
        recyclerView = view.findViewById(R.id.rv_devices);
        llAddDevice = view.findViewById(R.id.ll_add_device);
        toolbar = view.findViewById(R.id.toolbar);
        tvToolbarTitle = view.findViewById(R.id.toolbar_title);

        // requireArguments throws IllegalStateException when the fragment was built without
        // arguments.
        int locationId = requireArguments().getInt("locationId");
        String hubSerial = requireArguments().getString("hubSerial");

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        TimeZoneUtils.setupToolbar(activity, toolbar);
        // getActivity can be null and an activity may have no support action bar, so the up arrow
        // is enabled only when both exist.
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvToolbarTitle.setText(R.string.title_devices);

        StationManager stationManager = StationManager.getInstance(getContext());
        List<ListItem> items = new ArrayList<>();
        // Each id at the station becomes one row unless no device is stored for it or its type is
        // HB in any letter case. For ids 1, 2 and 3, where 2 is HB and 3 has no device, only 1 is
        // listed.
        for (int deviceId : stationManager.getDeviceIdsAtLocation(locationId)) {
            Device2 device = stationManager.getDevice(deviceId);
            if (device != null && !"HB".equalsIgnoreCase(device.getDeviceType())) {
                items.add(new ListItem(device.getDeviceId(), device.getName(), device.getSerialNumber()));
            }
        }
        StationListAdapter adapter = new StationListAdapter(requireActivity(), items, hubSerial);
        adapter.attachTo(recyclerView);

        llAddDevice.setOnClickListener(v -> SetupActivity.Companion.startHubSetup(requireActivity(), hubSerial, locationId));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to this screen logs another view.
        ScreenViewLogger.logScreenView(getContext(), "ViewDevicesFragment");
    }
}
