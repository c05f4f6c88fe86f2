/*
 * Lists every station that StationManager returns, for the settings screen. onCreateView sets up
 * the toolbar with an up arrow and turns each StationInfo into a row. It passes the rows to
 * LocationListAdapter, which attaches itself to the RecyclerView, and onResume logs a screen view.
 */
package com.braravio.smartweather.presentation.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braravio.smartweather.R;

import java.util.ArrayList;
import java.util.List;

import adapters.LocationListAdapter;
import analytics.ScreenViewLogger;
import app.station.manager.StationManager;
import app.weather.TimeZoneUtils;
import listing.ListItem;
import model.StationInfo;

/**
 * The settings list of the user's stations. A tap opens the station's page (EditLocationFragment);
 * a swipe shows the row's delete button.
 */
public class ViewLocationsFragment extends Fragment {
    Toolbar toolbar;
    TextView tvToolbarTitle;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_view_locations, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        tvToolbarTitle = view.findViewById(R.id.toolbar_title);
        recyclerView = view.findViewById(R.id.rv_locations);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        TimeZoneUtils.setupToolbar(activity, toolbar);
        // The up arrow is set only when the activity is attached and has a support action bar.
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvToolbarTitle.setText(R.string.title_locations);

        List<ListItem> items = new ArrayList<>();
        // Each station becomes one row, in the order getLocations returns them. The third ListItem
        // value, which carries the serial on device rows, is left null here. With no stations the
        // adapter gets an empty list.
        for (StationInfo location : StationManager.getInstance(getContext()).getLocations()) {
            items.add(new ListItem(location.getLocationId(), location.getName(), null));
        }
        LocationListAdapter adapter = new LocationListAdapter(requireActivity(), items);
        adapter.attachTo(recyclerView);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenViewLogger.logScreenView(getContext(), "ViewLocationsFragment");
    }
}
