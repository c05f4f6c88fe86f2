/*
 * Fills SettingsFragment's fields with views found in a view tree: the rows and value texts for
 * locations, integrations, sign-out, units, alerts, help and display options, plus the toolbar and
 * its title. It also loads the imperial and metric strings from the resources of the view's
 * context. No listener is attached and no reference is kept, so unbind has no state to release and
 * leaves the fragment's fields set.
 */
package com.braravio.smartweather.presentation.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * The binding stores nothing of its own. Every result goes straight into target.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    // Each lookup throws if its id is missing from source or its view is not the stated type, so
    // the layout must provide every one.
    target.llLocations = Utils.findRequiredViewAsType(source, R.id.ll_edit_locations, "field 'llLocations'", LinearLayout.class);
    target.llIntegrations = Utils.findRequiredViewAsType(source, R.id.ll_integrations, "field 'llIntegrations'", LinearLayout.class);
    // llLog is bound to R.id.ll_sign_out. Search the layout by that id.
    target.llLog = Utils.findRequiredViewAsType(source, R.id.ll_sign_out, "field 'llLog'", LinearLayout.class);
    target.llTempUnits = Utils.findRequiredViewAsType(source, R.id.ll_temp, "field 'llTempUnits'", LinearLayout.class);
    target.llPressureUnits = Utils.findRequiredViewAsType(source, R.id.ll_pressure, "field 'llPressureUnits'", LinearLayout.class);
    target.llWindUnits = Utils.findRequiredViewAsType(source, R.id.ll_wind, "field 'llWindUnits'", LinearLayout.class);
    target.llDirectionUnits = Utils.findRequiredViewAsType(source, R.id.ll_direction, "field 'llDirectionUnits'", LinearLayout.class);
    target.llRainUnits = Utils.findRequiredViewAsType(source, R.id.ll_rain, "field 'llRainUnits'", LinearLayout.class);
    target.llDistanceUnits = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'llDistanceUnits'", LinearLayout.class);
    target.llHelp = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    // Stored like the other rows. No click handling is set for any of them here.
    target.llTempestWxApp = Utils.findRequiredViewAsType(source, R.id.ll_tempest_wx_app, "field 'llTempestWxApp'", LinearLayout.class);
    target.llFullScreen = Utils.findRequiredViewAsType(source, R.id.ll_full_screen_mode, "field 'llFullScreen'", LinearLayout.class);
    target.llOtherApps = Utils.findRequiredViewAsType(source, R.id.ll_other_apps, "field 'llOtherApps'", LinearLayout.class);
    // The three event rows are bound to the rain alert, lightning alert and device status ids.
    target.llEventRain = Utils.findRequiredViewAsType(source, R.id.ll_rain_alert, "field 'llEventRain'", LinearLayout.class);
    target.llEventLightning = Utils.findRequiredViewAsType(source, R.id.ll_lightning_alert, "field 'llEventLightning'", LinearLayout.class);
    target.llEventStatus = Utils.findRequiredViewAsType(source, R.id.ll_device_status, "field 'llEventStatus'", LinearLayout.class);
    // The QC row is at ll_qc, while its text below is at tv_qc_alert.
    target.llQcStatus = Utils.findRequiredViewAsType(source, R.id.ll_qc, "field 'llQcStatus'", LinearLayout.class);
    target.llOtherUnits = Utils.findRequiredViewAsType(source, R.id.ll_other_units, "field 'llOtherUnits'", LinearLayout.class);
    target.llAlwaysOn = Utils.findRequiredViewAsType(source, R.id.ll_always_on, "field 'llAlwaysOn'", LinearLayout.class);
    // Each value text sits apart from its row. For example, tvTemp is at tv_temp while its row
    // llTempUnits is at ll_temp.
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    target.tvAlwaysOn = Utils.findRequiredViewAsType(source, R.id.tv_always_on, "field 'tvAlwaysOn'", TextView.class);
    target.tvPressure = Utils.findRequiredViewAsType(source, R.id.tv_pressure, "field 'tvPressure'", TextView.class);
    target.tvWind = Utils.findRequiredViewAsType(source, R.id.tv_wind, "field 'tvWind'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.tvOtherUnits = Utils.findRequiredViewAsType(source, R.id.tv_other_units, "field 'tvOtherUnits'", TextView.class);
    target.tvRain = Utils.findRequiredViewAsType(source, R.id.tv_rain, "field 'tvRain'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvEventRain = Utils.findRequiredViewAsType(source, R.id.tv_rain_alert, "field 'tvEventRain'", TextView.class);
    target.tvEventLightning = Utils.findRequiredViewAsType(source, R.id.tv_lightning_alert, "field 'tvEventLightning'", TextView.class);
    target.tvEventStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvEventStatus'", TextView.class);
    target.tvQcAlert = Utils.findRequiredViewAsType(source, R.id.tv_qc_alert, "field 'tvQcAlert'", TextView.class);
    // The toolbar and title use the same ids as the other settings screens, so one layout include
    // can serve them all.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // The resources come from the source view's context, so the strings follow that context's
    // configuration at the moment of binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Both strings are read once here. Later configuration changes reach them only when a new
    // binding is made.
    target.imperial = res.getString(R.string.imperial);
    target.metric = res.getString(R.string.metric);
  }

  @Override
  public void unbind() {
  }
}
