/*
 * Binding class that wires GraphFragment to its layout. The constructor fills the fragment's view
 * fields, sets click listeners for zoom in, zoom out and the switch row, and copies colors and
 * label strings from the view's resources into fields. unbind clears the view fields and detaches
 * those three listeners. The colors and strings are kept, since they hold no views.
 */
package com.braravio.smartweather.presentation.graph;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.graph.charting.charts.CustomLegendChart;

import j.h.e.a;

public class GraphFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call can tell the work is already done.
     */
    private GraphFragment target;
    /**
     * The clicked views are kept here so unbind can remove their listeners even after the
     * fragment's fields are cleared.
     */
    private View viewZoomIn;
    private View viewZoomOut;
    private View viewSwitch;

    public GraphFragment_ViewBinding(final GraphFragment target, View source) {
        this.target = target;
        target.toolbar = Utils.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.chart = Utils.c(source, R.id.cc_history, "field 'chart'", CustomLegendChart.class);
        // The same zoom_in view serves as the btnZoomIn field and as the target of onZoomInClick.
        View view = Utils.findRequiredView(source, R.id.zoom_in, "field 'btnZoomIn' and method 'onZoomInClick'");
        viewZoomIn = view;
        target.btnZoomIn = Utils.a(view, R.id.zoom_in, "field 'btnZoomIn'", Button.class);
        // ButterKnife's debouncing listener ignores a repeat click that arrives before its reset
        // runs, so a double tap zooms only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onZoomInClick();
            }
        });
        // Same pattern as zoom in: zoom_out is both the btnZoomOut field and the onZoomOutClick
        // trigger.
        view = Utils.findRequiredView(source, R.id.zoom_out, "field 'btnZoomOut' and method 'onZoomOutClick'");
        viewZoomOut = view;
        target.btnZoomOut = Utils.a(view, R.id.zoom_out, "field 'btnZoomOut'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onZoomOutClick();
            }
        });
        target.title = Utils.c(source, R.id.graph_title, "field 'title'", TextView.class);
        target.subTitle = Utils.c(source, R.id.graph_sub_title, "field 'subTitle'", TextView.class);
        target.pointDate = Utils.c(source, R.id.tv_date, "field 'pointDate'", TextView.class);
        target.pointValue = Utils.c(source, R.id.tv_value, "field 'pointValue'", TextView.class);
        target.rainCheckValue = Utils.c(source, R.id.tv_rain_check_accum, "field 'rainCheckValue'", TextView.class);
        target.rainCheckIntensity = Utils.c(source, R.id.tv_rain_check_intensity, "field 'rainCheckIntensity'", TextView.class);
        target.markerDesc = Utils.c(source, R.id.tv_marker_desc, "field 'markerDesc'", TextView.class);
        target.rlRainCheck = Utils.c(source, R.id.rl_rain_check, "field 'rlRainCheck'", RelativeLayout.class);
        target.graphFrame = Utils.c(source, R.id.graph_frame, "field 'graphFrame'", FrameLayout.class);
        target.rainCheck = Utils.c(source, R.id.iv_icon, "field 'rainCheck'", AppCompatImageView.class);
        // rl_switch has no field on the fragment. It is bound only for onSwitchClick, so
        // viewSwitch is the only reference unbind can use to detach it.
        view = Utils.findRequiredView(source, R.id.rl_switch, "method 'onSwitchClick'");
        viewSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchClick();
            }
        });
        // Colors and strings come from the source view's context, so they follow that context's
        // configuration, such as locale and theme.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.globalBlue = a.d(context, R.color.globalBlue);
        target.globalBlueTransparent = a.d(context, R.color.globalBlueTranslucent);
        target.globalRed = a.d(context, R.color.globalRed);
        target.globalGreen = a.d(context, R.color.globalGreen);
        target.globalBlueLight = a.d(context, R.color.globalBlueLight);
        target.colorTransparent = a.d(context, R.color.transparent);
        // Each label is read once here as a plain String, so a configuration change only shows new
        // text after a new binding is made.
        target.msgTitle = res.getString(R.string.title_chart);
        target.msgError = res.getString(R.string.error_chart_load);
        target.degreeSym = res.getString(R.string.degree_sym);
        target.windAvgLabel = res.getString(R.string.graph_wind_avg);
        target.windGustLabel = res.getString(R.string.graph_wind_gust);
        target.windLullLabel = res.getString(R.string.graph_wind_lull);
        target.pressureLabel = res.getString(R.string.graph_pressure);
        target.pressureLowLabel = res.getString(R.string.graph_pressure_low);
        target.pressureHighLabel = res.getString(R.string.graph_pressure_high);
        target.luxLabel = res.getString(R.string.graph_lux);
        target.uvLabel = res.getString(R.string.graph_uv);
        target.tempLabel = res.getString(R.string.graph_temp);
        target.tempLowLabel = res.getString(R.string.graph_temp_low);
        target.tempHighLabel = res.getString(R.string.graph_temp_high);
        target.humLabel = res.getString(R.string.graph_hum);
        target.humLabelAbb = res.getString(R.string.graph_hum_abb);
        target.rainLabel = res.getString(R.string.graph_rain);
        target.rainCheckLabel = res.getString(R.string.rain_check);
        target.strikesLabel = res.getString(R.string.graph_strikes);
        target.voltageLabel = res.getString(R.string.pretty_voltage);
        target.dewPointLabel = res.getString(R.string.dew_point);
        target.solarLabel = res.getString(R.string.solar_radiation);
        target.luxLabelAbb = res.getString(R.string.lux_abb);
        target.accumALabel = res.getString(R.string.accum);
    }

    /**
     * Clears the fragment's view fields and detaches the three click listeners. The early return
     * when target is null keeps a second call from failing on the listener views that are already
     * null.
     */
    public void unbind() {
        GraphFragment target = this.target;
        if (target == null) {
            return;
        }
        // Dropping the target reference first marks this binding as used, before any field is
        // touched.
        this.target = null;

        target.toolbar = null;
        target.chart = null;
        target.btnZoomIn = null;
        target.btnZoomOut = null;
        target.title = null;
        target.subTitle = null;
        target.pointDate = null;
        target.pointValue = null;
        target.rainCheckValue = null;
        target.rainCheckIntensity = null;
        target.markerDesc = null;
        target.rlRainCheck = null;
        target.graphFrame = null;
        target.rainCheck = null;

        // Removing the listeners ends the references from the views back to the fragment through
        // the anonymous listeners.
        viewZoomIn.setOnClickListener(null);
        viewZoomIn = null;
        viewZoomOut.setOnClickListener(null);
        viewZoomOut = null;
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
    }
}
