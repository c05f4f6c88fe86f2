/*
 * Lists the chartable parameters of every device at the current location and stores the one the
 * user taps as the chart to show. onCreateView walks the device ids that StationManager returns
 * for the location, adds a header row per device and a parameter row for each sensor item that
 * passes isSelectable, plus extra rows derived from some items. A tap on a parameter row writes
 * its type and device id into the "swd_pref" keys that GraphFragment reads, then pops the back
 * stack; GraphFragment opened this screen with replace and addToBackStack, so popping recreates
 * its view and onCreateView reads the new selection.
 */
package com.braravio.smartweather.presentation.graph;

import com.braravio.smartweather.R;
import app.weather.TimeZoneUtils;
import app.weather.SensorStrings;

import app.station.manager.StationManager;

import app.validation.SensorStringUtils;

import id.LocationPreferences;

import model.Device2;
import model.LocationItem;

import app.presentation.common.ListSpacing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import list.ListAdapter;
import list.ListItem;
import parameter.ParameterItem;

public class SwitchParametersFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.graph_parameters, container,
				false);
		LocationPreferences prefs = new LocationPreferences(getContext());
		StationManager manager = StationManager.getInstance(getContext());

		// Get adapter for recycler view
		List<ListItem> values = new ArrayList<>();
		Iterable<Integer> deviceIds = manager.getDeviceIdsAtLocation(prefs
				.getId());
		for (Integer deviceId : deviceIds) {
			Device2 device = manager.getDevice(deviceId);
			// Devices of type "hb", in any letter case, get neither a header nor parameter rows.
			if (device.getDeviceType().equalsIgnoreCase("hb")) {
				continue;
			}

			// Type 0 rows are device headers and type 1 rows are parameters; onParameterSelected
			// ignores anything that is not a ParameterItem, so taps on headers do nothing.
			values.add(new ListItem(0, device.getName()));
			List<LocationItem> items = manager.getItemsForDevice(deviceId);
			// Items are ordered by ascending sort value, so sorts of 3, 1 and 2 are listed as 1,
			// 2, 3.
			Collections.sort(items, new Comparator<LocationItem>() {
				@Override
				public int compare(LocationItem lhs, LocationItem rhs) {
					return lhs.getSort() - rhs.getSort();
				}
			});
			for (LocationItem item : items) {
				if (isSelectable(device.getSerialNumber(), item.getItem())) {
					values.add(new ParameterItem(1, SensorStrings
							.getSensorLabel(getContext(), item.getItem()), item
							.getDeviceId(), item.getItem()));
					// Derived rows are added only when their base item is selectable and reuse its
					// device id: "air_temperature_humidity" adds relative_humidity, "light" adds
					// lux and solar_radiation, "lightning" adds strike_count and "rain" adds
					// rain_rate.
					if (item.getItem().equals("air_temperature_humidity")) {
						values.add(new ParameterItem(1, SensorStrings
								.getSensorLabel(getContext(), "relative_humidity"), item
								.getDeviceId(), "relative_humidity"));
					}
					if (item.getItem().equals("light")) {
						values.add(new ParameterItem(1, SensorStrings
								.getSensorLabel(getContext(), "lux"), item
								.getDeviceId(), "lux"));
						values.add(new ParameterItem(1, SensorStrings
								.getSensorLabel(getContext(), "solar_radiation"), item
								.getDeviceId(), "solar_radiation"));
					}
					if (item.getItem().equals("lightning")) {
						values.add(new ParameterItem(1, SensorStrings
								.getSensorLabel(getContext(), "strike_count"), item
								.getDeviceId(), "strike_count"));
					}
					if (item.getItem().equals("rain")) {
						values.add(new ParameterItem(1, SensorStrings
								.getSensorLabel(getContext(), "rain_rate"), item
								.getDeviceId(), "rain_rate"));

					}
				}
			}
		}

		ListAdapter adapter = new ListAdapter(values);
		adapter.setOnItemClickListener(this::onParameterSelected);

		Toolbar toolbar = view.findViewById(R.id.toolbar);
		AppCompatActivity activity = (AppCompatActivity) requireActivity();
		activity.setSupportActionBar(toolbar);
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setTitle("");
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		TextView titleLabel = toolbar.findViewById(R.id.toolbar_title);
		titleLabel.setText(R.string.graph_parameters_title);

		RecyclerView recyclerView = view.findViewById(R.id.parameter_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

		ListSpacing spacing = TimeZoneUtils.getListSpacing(getContext());
		// Rows are placed without extra spacing between them.
		spacing.setSpacing(0);

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(spacing);

		recyclerView.setAdapter(adapter);
		return view;
	}

	private void onParameterSelected(ListItem listItem) {
		if (!(listItem instanceof ParameterItem)) {
			return;
		}

		ParameterItem item = (ParameterItem) listItem;
		// The preferences are written before the pop, so the recreated GraphFragment view already
		// reads the new type and id.
		getContext().getSharedPreferences("swd_pref", Context.MODE_PRIVATE)
				.edit().putString("graphType", item.getGraphType())
				.putInt("id", item.getId()).apply();

		FragmentManager manager = getParentFragmentManager();
		manager.popBackStack();
	}

	/**
	 * Determine if sensor parameter is valid
	 * 
	 * @param serialNumber
	 *            Serial number of the parent device
	 * @param item
	 *            Item to validate
	 * @return validation result
	 */
	private boolean isSelectable(String serialNumber, String item) {
		// All three checks must pass: the serial number and the item must be known to
		// SensorStringUtils, and the part of the serial that prefixBeforeDash returns must not
		// equal "HB" exactly, with case mattering.
		return SensorStringUtils.isKnownSensorType(serialNumber)
				&& SensorStringUtils.isKnownValue(item)
				&& !SensorStringUtils.prefixBeforeDash(serialNumber).equals("HB");
	}
}
