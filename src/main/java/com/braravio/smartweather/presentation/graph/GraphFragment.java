/*
 * Shows a chart for one device parameter. onCreateView reads the device id and parameter type from
 * the "swd_pref" preferences, looks the device up through StationManager and passes this fragment,
 * as GraphView, to a GraphController built with the time zone of the device's location. The
 * controller then pulls strings, colors, chart views and state from this fragment and pushes
 * values back into the header texts, buttons and progress views. The zoom level is kept in the
 * same preferences: onResume loads it before presenter.start() and onPause saves it after
 * presenter.close(). An info menu item is shown or hidden once station info arrives
 * asynchronously.
 */
package com.braravio.smartweather.presentation.graph;

import app.weather.TimeZoneUtils;
import app.weather.SensorStrings;
import app.weather.UnitFormatter;

import com.braravio.smartweather.R;

import app.station.manager.AuthSession;
import app.station.manager.StationManager;

import model.Device2;

import app.station.model.DeviceInfo;
import app.station.model.StationInfo;

import app.binding.ChartScreenBinding;

import analytics.ScreenViewLogger;

import callback.ResultCallback;

import logging.Logger2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.braravio.smartweather.presentation.BaseFragment;
import com.braravio.smartweather.presentation.graph.charting.charts.CustomLegendChart;

import java.util.TimeZone;

public class GraphFragment extends BaseFragment implements GraphView {

	/**
	 * Starts at 1 and is overwritten from the "zoom" preference in onResume, which also defaults
	 * to 1 when nothing was saved.
	 */
	private int zoom = 1;
	/**
	 * Empty until onCreateView reads "graphType"; showParameterInfo and isSupportedParameter
	 * compare it case-insensitively.
	 */
	private String graphType = "";
	/**
	 * Holds the device's serial number, set in onCreateView; getDataUrl passes it to
	 * StationManager.getSerialPrefix and getUnits returns it as is.
	 */
	private String units = "";
	/**
	 * Created in onCreateView, so onResume, onPause and the button handlers rely on the view
	 * having been created first.
	 */
	private GraphController presenter;
	private ChartScreenBinding binding = null;
	/**
	 * Stays null until onCreateOptionsMenu runs; updateFavoriteVisibility does nothing while it is
	 * null.
	 */
	private Menu menu;
	private ProgressDialog progressDialog;
	private boolean dataAvailable;
	/**
	 * Stays -1 until onCreateView copies the device's location id into it.
	 */
	private int stationId = -1;

	@Override
	public int getZoomLevel() {
		return zoom;
	}

	@Override
	public void setZoomLevel(int level) {
		zoom = level;
	}

	@Override
	public void openParameters() {
		getParentFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new SwitchParametersFragment())
				.addToBackStack(null).commit();
	}

	@Override
	public void setLeftButtonEnabled(boolean enabled) {
		// A disabled button stays visible but is drawn at half opacity and stops taking clicks, so
		// the layout does not shift.
		if (enabled) {
			binding.primaryButton.setAlpha(1.0f);
		} else {
			binding.primaryButton.setAlpha(0.5f);
		}
		binding.primaryButton.setClickable(enabled);
	}

	@Override
	public void setRightButtonEnabled(boolean enabled) {
		if (enabled) {
			binding.secondaryButton.setAlpha(1.0f);
		} else {
			binding.secondaryButton.setAlpha(0.5f);
		}
		binding.secondaryButton.setClickable(enabled);
	}

	@Override
	public void showValueLabel() {
		binding.seriesSelector.text1.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideValueLabel() {
		binding.seriesSelector.text1.setVisibility(View.GONE);
	}

	@Override
	public void setPrimaryValue(String val) {
		binding.seriesSelector.text1.setText(val);
	}

	@Override
	public void showLowValue() {
		binding.seriesSelector.text2.setVisibility(View.VISIBLE);
	}

	@Override
	public void setAverageValue(String time) {
		binding.seriesSelector.text2.setText(time);
	}

	@Override
	public void hideLowValue() {
		binding.seriesSelector.text2.setVisibility(View.GONE);
	}

	@Override
	public String getGraphType() {
		return graphType;
	}

	@Override
	public void setMaxValue(String value) {
		binding.seriesSelector.text3.setText(value);
	}

	@Override
	public void setMinValue(String time) {
		binding.seriesSelector.text4.setText(time);
	}

	@Override
	public void hideBarLayout() {
		binding.seriesSelector.container.setVisibility(View.GONE);
	}

	@Override
	public void showBarLayout() {
		binding.seriesSelector.container.setVisibility(View.VISIBLE);
	}

	@Override
	public void showProgressBar() {
		binding.seriesSelector.image.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		binding = ChartScreenBinding.inflate(inflater, container, false);
		StationManager manager = StationManager.getInstance(getContext());
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(getString(R.string.graph_loading));
		AppCompatActivity activity = (AppCompatActivity) requireActivity();
		activity.setSupportActionBar(binding.seriesSelector.toolbar);
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setTitle("");
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// The device id defaults to 0 and the parameter type to an empty string when
		// SwitchParametersFragment has not yet stored a selection under these keys.
		SharedPreferences pref = getContext().getSharedPreferences("swd_pref",
				Context.MODE_PRIVATE);
		// get graph params from pref
		final int id = pref.getInt("id", 0);
		graphType = pref.getString("graphType", "");

		Device2 device = manager.getDevice(id);
		TimeZone timeZone = TimeZoneUtils.getTimeZone(getContext(),
				device.getLocationId());
		// The controller gets the time zone of the device's location, so its times follow the
		// station rather than the phone.
		presenter = new GraphController(this, timeZone);

		// The primary button steps the presenter to the previous range, the secondary button to
		// the next one, and the footer calls expand().
		binding.primaryButton.setOnClickListener(this::onZoomInClick);
		binding.secondaryButton.setOnClickListener(this::onZoomOutClick);
		binding.footerLayout.setOnClickListener(this::onResetZoomClick);

		// Copied once here; hasData() returns this value until the view is created again.
		dataAvailable = device.isShowPrecipFinal();
		stationId = device.getLocationId();

		binding.subtitleText.setText(SensorStrings.getSensorLabel(getContext(),
				graphType));
		binding.titleText.setText(device.getName());
		units = device.getSerialNumber();
		setHasOptionsMenu(true);
		// The station info arrives asynchronously; if it comes back before onCreateOptionsMenu has
		// stored the menu, updateFavoriteVisibility returns without changing the info item.
		AuthSession.getInstance().getStationInfo(getContext(),
				device.getLocationId(), new ResultCallback<StationInfo>() {

					@Override
					public void onSuccess(StationInfo result) {
						try {
							updateFavoriteVisibility(id, device.getDeviceType(),
									result);
						} catch (Exception e) {
							// Any exception while updating the menu is only logged, so a bad
							// response cannot crash the screen.
							Logger2.logError(e);
						}
					}

					// On error the info item keeps whatever visibility the inflated menu gave it.
					@Override
					public void onError(Exception ignored) {
					}
				});

		return binding.getRoot();
	}

	private void onZoomInClick(View view) {
		presenter.previousRange();
	}

	private void onZoomOutClick(View view) {
		presenter.nextRange();
	}

	private void onResetZoomClick(View view) {
		presenter.expand();
	}

	@Override
	public Typeface getTypeface() {
		return Typeface.DEFAULT;
	}

	@Override
	public CandleStickChart getCandleChart() {
		// remove content and add chart
		CandleStickChart chart = new CandleStickChart(getContext());
		// Each call builds a new chart and replaces whatever the content frame held, so only the
		// newest chart is shown.
		binding.contentFrame.removeAllViews();
		binding.contentFrame.addView(chart);
		return chart;
	}

	@Override
	public CustomLegendChart getLegendChart() {
		// remove content and add chart
		binding.contentFrame.removeAllViews();
		// The legend chart belongs to the binding; removing all views first detaches it from the
		// frame, because adding a view that still has a parent throws IllegalStateException.
		binding.contentFrame.addView(binding.legendChart);
		return binding.legendChart;
	}

	@Override
	public Context getHostContext() {
		return getContext();
	}

	@Override
	public int getPrimaryColor() {
		return ContextCompat.getColor(getContext(), R.color.graph_line);
	}

	@Override
	public int getQuaternaryColor() {
		return ContextCompat.getColor(getContext(), R.color.graph_quaternary);
	}

	@Override
	public int getFifthColor() {
		return ContextCompat.getColor(getContext(), R.color.graph_grid);
	}

	@Override
	public int getSecondaryColor() {
		return ContextCompat.getColor(getContext(), R.color.graph_secondary);
	}

	@Override
	public int getTertiaryColor() {
		return ContextCompat.getColor(getContext(), R.color.graph_rain);
	}

	@Override
	public int getAccentColor() {
		return ContextCompat
				.getColor(getContext(), R.color.graph_accent);
	}

	@Override
	public String getTitleLabel() {
		return getString(R.string.graph_title_label);
	}

	@Override
	public String getHeaderLabel() {
		return getString(R.string.graph_header_label);
	}

	@Override
	public String getSubtitleLabel() {
		return getString(R.string.graph_subtitle_label);
	}

	@Override
	public String getTooltipLabel() {
		return getString(R.string.graph_tooltip_label);
	}

	@Override
	public String getDescriptionLabel() {
		return getString(R.string.graph_description_label);
	}

	@Override
	public String getTimeLabel() {
		return getString(R.string.graph_time_label);
	}

	@Override
	public String getActionLabel() {
		return getString(R.string.sensor_light);
	}

	@Override
	public String getSummaryLabel() {
		return getString(R.string.graph_summary_label);
	}

	@Override
	public String getUnitLabel() {
		return getString(R.string.graph_unit_label);
	}

	@Override
	public String getMinLabel() {
		return getString(R.string.sensor_solar_radiation);
	}

	@Override
	public String getLowercaseLabel() {
		return getString(R.string.graph_lowercase_label).toLowerCase();
	}

	@Override
	public String getAverageLabel() {
		return getString(R.string.sensor_diagnostics);
	}

	@Override
	public String getHighLabel() {
		return getString(R.string.graph_high_label);
	}

	@Override
	public String getLowLabel() {
		return getString(R.string.sensor_lux);
	}

	@Override
	public void showProgressDialog() {
		progressDialog.show();
	}

	@Override
	public void dismissProgressDialog() {
		// Safe to call before the dialog was ever shown; cancel() runs only while the dialog is
		// visible.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	@Override
	public void hideProgressBar() {
		binding.seriesSelector.image.setVisibility(View.GONE);
	}

	@Override
	public boolean isLoadingVisible() {
		// Counts as loading when either the second header text or the image view is visible, so a
		// shown low value also reports true.
		return binding.seriesSelector.text2.getVisibility() == View.VISIBLE
				|| binding.seriesSelector.image.getVisibility() == View.VISIBLE;
	}

	@Override
	public Bitmap getIconBitmap() {
		Drawable drawable = VectorDrawableCompat.create(getContext()
				.getResources(), R.drawable.ic_graph_direction,
				getContext().getTheme());

		return drawableToBitmap(drawable);
	}

	@Override
	public String getFooterLabel() {
		return getString(R.string.graph_footer_label);
	}

	@Override
	public boolean hasData() {
		return dataAvailable;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.graph_menu, menu);
		this.menu = menu;
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_graph_info) {
			showParameterInfo();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showParameterInfo() {
		// Skipped when the fragment has no context or is not added.
		if (getContext() == null || !isAdded()) {
			return;
		}

		String errorText = "";
		// Only rain, rain_rate, wind and diagnostics have an explanation text; for any other type
		// the dialog opens with an empty message.
		if (graphType.equalsIgnoreCase("rain")
				|| graphType.equalsIgnoreCase("rain_rate")) {
			errorText = getContext().getString(R.string.graph_info_rain);
		} else if (graphType.equalsIgnoreCase("wind")) {
			errorText = getContext().getString(R.string.graph_info_wind);
		} else if (graphType.equalsIgnoreCase("diagnostics")) {
			errorText = getContext().getString(R.string.graph_info_diagnostics);
		}

		// The first listener only dismisses the dialog, the second shows a further message through
		// onInfoDialogClick.
		TimeZoneUtils.showConfirmDialog(getContext(), getContext()
						.getString(R.string.graph_info_title), errorText,
				getContext().getString(R.string.dialog_button_ok),
				getContext().getString(R.string.graph_info_more),
				GraphFragment::dismissDialog, this::onInfoDialogClick);
	}

	private void onInfoDialogClick(DialogInterface dialog, int which) {
		TimeZoneUtils.showMessage(getContext(),
				getContext().getString(R.string.graph_info_message));
	}

	private static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	@Override
	public void showErrorDialog() {
		// Skipped once the fragment is detached, since getString and the dialog need a host.
		if (isAdded()) {
			showAlertDialog(getString(R.string.graph_error_title),
					getString(R.string.graph_error_message));
		}
	}

	@Override
	public int getStoredId() {
		// Read again on each call rather than cached, so it reflects a selection stored since
		// onCreateView ran.
		return getContext().getSharedPreferences("swd_pref",
				Context.MODE_PRIVATE).getInt("id", 0);
	}

	@Override
	public String getDataUrl() {
		return StationManager.getSerialPrefix(units);
	}

	@Override
	public String getAxisLabel() {
		return getString(R.string.graph_axis_label);
	}

	@Override
	public String getUnits() {
		return units;
	}

	@Override
	public boolean isLandscape() {
		// Read from the current configuration on each call, so after onConfigurationChanged the
		// presenter sees the new orientation.
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	public void onResume() {
		super.onResume();
		ScreenViewLogger.logScreenView(getContext(), getClass()
				.getSimpleName());
		// The zoom must be loaded before presenter.start() so the presenter sees the stored level.
		loadZoom();
		presenter.start();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Restarts the presenter so it rebuilds with the new configuration in effect.
		presenter.start();
	}

	@Override
	public boolean is24HourFormat() {
		return DateFormat.is24HourFormat(getContext());
	}

	@Override
	public void onPause() {
		presenter.close();
		// Stores the zoom field as it stands after presenter.close().
		saveZoom();
		super.onPause();
	}

	@Override
	public String getErrorText() {
		return getContext().getString(R.string.graph_error_text);
	}

	@Override
	public String getHintLabel() {
		return getString(R.string.sensor_relative_humidity);
	}

	/**
	 * Convert icon to bitmap
	 * 
	 * @param drawable
	 *            icon
	 * @return bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable that already holds a bitmap is returned as is, without drawing into a
		// new one.
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			if (bitmapDrawable.getBitmap() != null) {
				return bitmapDrawable.getBitmap();
			}
		}

		Bitmap bitmap;
		// Drawables without an intrinsic size report zero or less, so they get a 1x1 bitmap;
		// otherwise, for example, a 24x24 drawable is drawn into a 24x24 ARGB_8888 bitmap.
		if (drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	private boolean isSupportedParameter(String last_reported,
			int sensor_fault) {
		// An "offline" state, in any letter case, is never supported.
		if (last_reported.equalsIgnoreCase("offline"))
			return false;
		// Worked case: 0x1800 has 0x1000 but also 0x800, so this stays false; 0x3800 has both
		// 0x1000 and 0x2000, so the next check sets it true.
		boolean supported = false;
		if (((sensor_fault & 0x1000) != 0 || (sensor_fault & 0x2000) != 0)
				&& (sensor_fault & 0x800) == 0) {
			supported = true;
		}
		// both flags set count as supported regardless of 0x800
		if ((sensor_fault & 0x1000) != 0 && (sensor_fault & 0x2000) != 0)
			supported = true;

		// Rain types ignore the flag computed above: they need 0x2000 set and 0x800 clear, so
		// 0x3800 gives false for rain but true for wind.
		if ((graphType.equalsIgnoreCase("rain")
				|| graphType.equalsIgnoreCase("rain_rate"))
				&& (sensor_fault & 0x2000) != 0
				&& (sensor_fault & 0x800) == 0) {
			return true;
		} else if (graphType.equalsIgnoreCase("wind")) {
			return supported;
		} else if (graphType.equalsIgnoreCase("diagnostics")) {
			return supported;
		}
		// Any other graph type is never supported, whatever the flags.
		return false;
	}

	private void updateFavoriteVisibility(final int id, final String type,
			StationInfo result) {
		if (menu == null) {
			return;
		}
		// Only devices of type "ST" change the item; for other types it keeps its inflated
		// visibility.
		if (!type.equalsIgnoreCase("ST")) {
			return;
		}
		// A non-zero status code hides the item without looking at the device list.
		if (result.getStatus().statusCode != 0) {
			menu.findItem(R.id.action_graph_info).setVisible(false);
			return;
		}

		for (DeviceInfo deviceInfo : result.getDevices()) {
			// The item is shown as soon as the device with the matching id passes
			// isSupportedParameter; if no device matches, the loop ends and the item is hidden
			// below.
			if (deviceInfo.deviceId == id
					&& isSupportedParameter(deviceInfo.state, deviceInfo.sensorStatus)) {
				menu.findItem(R.id.action_graph_info).setVisible(true);
				return;
			}
		}

		// hide if not supported station parameter
		menu.findItem(R.id.action_graph_info).setVisible(false);
	}

	private void loadZoom() {
		// Uses the activity, so this must run while the fragment is attached; onResume satisfies
		// that.
		SharedPreferences pref = requireActivity().getSharedPreferences("swd_pref",
				Context.MODE_PRIVATE);
		// get zoom from pref
		zoom = pref.getInt("zoom", 1);
	}

	private void saveZoom() {
		SharedPreferences pref = requireActivity().getSharedPreferences("swd_pref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("zoom", zoom);
		// apply() writes in the background, so onPause does not wait for the disk.
		editor.apply();
	}

	@Override
	public int getStationId() {
		return stationId;
	}

	@Override
	public String getTemperatureUnit() {
		return new UnitFormatter(getContext()).temperatureUnitLabel();
	}

	@Override
	public String getTemperatureLabel() {
		return getString(R.string.graph_label_temperature);
	}

	@Override
	public String getDewPointLabel() {
		return getString(R.string.graph_label_dew_point);
	}

	@Override
	public String getStrikeCountLabel() {
		return getString(R.string.graph_label_strike_count);
	}

	@Override
	public String getRainLabel() {
		return getString(R.string.graph_label_rain);
	}

	@Override
	public String getRainRateLabel() {
		return getString(R.string.graph_label_rain_rate);
	}

	@Override
	public String getPressureLabel() {
		return getString(R.string.graph_label_pressure);
	}

	@Override
	public String getWindAverageLabel() {
		return getString(R.string.graph_label_wind_average);
	}

	@Override
	public String getWindGustLabel() {
		return getString(R.string.graph_label_wind_gust);
	}

	@Override
	public String getWindLullLabel() {
		return getString(R.string.graph_label_wind_lull);
	}

	@Override
	public String getLuxUnit() {
		return getString(R.string.graph_lux_unit);
	}

	@Override
	public String getHumidityFormat() {
		return getString(R.string.graph_humidity_unit);
	}

	@Override
	public int[] getPrecipitationColors() {
		// The rain color comes first and the secondary color second; callers that index this array
		// depend on that order.
		return new int[]{getTertiaryColor(), getSecondaryColor()};
	}

	/**
	 * The hint ("tap the graph") is the fifth text of the header.
	 */
	@Override
	public void hideHint() {
		binding.seriesSelector.text5.setVisibility(View.GONE);
	}

	@Override
	public void resetHint() {
		binding.seriesSelector.text5.setVisibility(View.VISIBLE);
	}

	@Override
	public void resetSelection() {
		// Clears the current selection by hiding the first two header texts.
		hideValueLabel();
		hideLowValue();
	}

	public static GraphFragment newInstance() {
		return new GraphFragment();
	}
}
