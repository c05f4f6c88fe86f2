/*
 * Contract between GraphController and the screen that shows its chart. The presenter reads state,
 * localized labels, colors and chart views through the getters and drives the header texts, zoom
 * buttons, hint and progress indicators through the show, hide and set methods. GraphFragment is
 * the implementation in this package and backs most getters with string and color resources or
 * with values it read from the "swd_pref" preferences.
 */
package com.braravio.smartweather.presentation.graph;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.braravio.smartweather.presentation.graph.charting.charts.CustomLegendChart;

import base.BaseView;

interface GraphView extends BaseView {

	int getZoomLevel();

	void setZoomLevel(int level);

	void openParameters();

	void setLeftButtonEnabled(boolean enabled);

	void setRightButtonEnabled(boolean enabled);

	void showValueLabel();

	void hideValueLabel();

	void setPrimaryValue(String val);

	void showLowValue();

	void setAverageValue(String time);

	void hideLowValue();

	String getGraphType();

	void setMaxValue(String val);

	void setMinValue(String time);

	void hideBarLayout();

	void showBarLayout();

	Typeface getTypeface();

	/**
	 * In GraphFragment both chart getters clear the content area and return the chart placed in
	 * it, so only one chart is visible at a time.
	 */
	CandleStickChart getCandleChart();

	CustomLegendChart getLegendChart();

	int getPrimaryColor();

	int getQuaternaryColor();

	int getFifthColor();

	int getSecondaryColor();

	int getTertiaryColor();

	int getAccentColor();

	String getTitleLabel();

	String getSubtitleLabel();

	String getDescriptionLabel();

	String getTooltipLabel();

	String getHeaderLabel();

	String getTimeLabel();

	String getUnitLabel();

	String getActionLabel();

	String getSummaryLabel();

	String getUnits();

	boolean isLandscape();

	String getDataUrl();

	String getHintLabel();

	String getAxisLabel();

	String getErrorText();

	/**
	 * Device id of the selected parameter as currently stored, which may differ from the one the
	 * screen was built with.
	 */
	int getStoredId();

	void showErrorDialog();

	boolean is24HourFormat();

	String getMinLabel();

	String getLowercaseLabel();

	String getAverageLabel();

	String getHighLabel();

	String getLowLabel();

	void showProgressDialog();

	void dismissProgressDialog();

	void showProgressBar();

	void hideProgressBar();

	boolean isLoadingVisible();

	Bitmap getIconBitmap();

	String getFooterLabel();

	boolean hasData();

	int getStationId();

	String getTemperatureUnit();

	String getTemperatureLabel();

	String getDewPointLabel();

	String getStrikeCountLabel();

	String getRainLabel();

	String getRainRateLabel();

	String getPressureLabel();

	String getWindAverageLabel();

	String getWindGustLabel();

	String getWindLullLabel();

	String getLuxUnit();

	String getHumidityFormat();

	int[] getPrecipitationColors();

	void hideHint();

	void resetHint();

	void resetSelection();
}
