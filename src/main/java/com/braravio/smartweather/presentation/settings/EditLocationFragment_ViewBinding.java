/*
 * Finds the edit-location screen's rows, texts, status icon, separators, save button and toolbar
 * in a view tree and writes each into the matching EditLocationFragment field. Only the
 * notification row gets a click listener, which calls onNotificationClick through a debouncing
 * wrapper. That row is also held in viewRlNotif, so unbind can detach the listener after clearing
 * every fragment field. unbind must follow the constructor and can run once; a second call throws.
 */
package com.braravio.smartweather.presentation.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.NextButton;

public class EditLocationFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind. The null value is what makes a later
   * unbind throw.
   */
  private EditLocationFragment target;

  /**
   * Holds the notification row independently of the fragment's rlNotif. unbind uses it last, after
   * rlNotif is already null.
   */
  private View viewRlNotif;
  public EditLocationFragment_ViewBinding(final EditLocationFragment target, View source) {
    this.target = target;

    View view;
    // The description names both rlNotif and onNotificationClick, so a missing rl_notif reports
    // both.
    view = Utils.findRequiredView(source, R.id.rl_notif, "field 'rlNotif' and method 'onNotificationClick'");
    viewRlNotif = view;
    // The same found view is cast and stored, so the field and the listener refer to one instance.
    target.rlNotif = Utils.castView(view, R.id.rl_notif, "field 'rlNotif'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The captured final target keeps receiving taps until unbind removes the listener.
        target.onNotificationClick();
      }
    });
    // The switch is stored without a listener. Taps reach the fragment only through the
    // surrounding row.
    target.switchNotification = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'switchNotification'", SwitchCompat.class);
    target.llManage = Utils.findRequiredViewAsType(source, R.id.ll_manage, "field 'llManage'", LinearLayout.class);
    // Both ll_manage and its parent ll_manage_parent are stored, so each can be handled separately
    // by the fragment.
    target.llManageParent = Utils.findRequiredViewAsType(source, R.id.ll_manage_parent, "field 'llManageParent'", LinearLayout.class);
    target.llWifi = Utils.findRequiredViewAsType(source, R.id.ll_wifi, "field 'llWifi'", LinearLayout.class);
    target.llCoords = Utils.findRequiredViewAsType(source, R.id.ll_coords, "field 'llCoords'", LinearLayout.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.llElevation = Utils.findRequiredViewAsType(source, R.id.ll_elevation, "field 'llElevation'", LinearLayout.class);
    target.llAdvanced = Utils.findRequiredViewAsType(source, R.id.ll_advanced, "field 'llAdvanced'", LinearLayout.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.llPublicData = Utils.findRequiredViewAsType(source, R.id.ll_public_data, "field 'llPublicData'", LinearLayout.class);
    target.llMessages = Utils.findRequiredViewAsType(source, R.id.ll_messages, "field 'llMessages'", LinearLayout.class);
    // btnSave is found at R.id.btn_next and must be a NextButton. Search the layout for btn_next,
    // not btn_save.
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnSave'", NextButton.class);
    target.tvStationInfo = Utils.findRequiredViewAsType(source, R.id.tv_station_info, "field 'tvStationInfo'", TextView.class);
    target.tvCoords = Utils.findRequiredViewAsType(source, R.id.tv_coords, "field 'tvCoords'", TextView.class);
    target.tvElevation = Utils.findRequiredViewAsType(source, R.id.tv_elevation, "field 'tvElevation'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvManageDevices = Utils.findRequiredViewAsType(source, R.id.tv_manage_devices, "field 'tvManageDevices'", TextView.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // The status image is a plain ImageView. Its cast fails if the layout uses another class at
    // iv_status.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    // The five separators are stored as plain View, with no type check.
    target.viewElevationSeparator = Utils.findRequiredView(source, R.id.view_elevation_separator, "field 'viewElevationSeparator'");
    target.vWifiSeparator = Utils.findRequiredView(source, R.id.v_wifi_separator, "field 'vWifiSeparator'");
    target.vAdvancedSeparator = Utils.findRequiredView(source, R.id.v_advanced_separator, "field 'vAdvancedSeparator'");
    target.vStatusSeparator = Utils.findRequiredView(source, R.id.v_status_separator, "field 'vStatusSeparator'");
    target.vPublicDataSeparator = Utils.findRequiredView(source, R.id.v_public_data_separator, "field 'vPublicDataSeparator'");
    // The toolbar and its title text come from the same source tree as the rest of the screen.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    EditLocationFragment target = this.target;
    // Throws on a second unbind, because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order, so the fragment keeps
    // no views after unbind.
    target.rlNotif = null;
    target.switchNotification = null;
    target.llManage = null;
    target.llManageParent = null;
    target.llWifi = null;
    target.llCoords = null;
    target.llName = null;
    target.llElevation = null;
    target.llAdvanced = null;
    target.llStatus = null;
    target.llPublicData = null;
    target.llMessages = null;
    target.btnSave = null;
    target.tvStationInfo = null;
    target.tvCoords = null;
    target.tvElevation = null;
    target.tvName = null;
    target.tvManageDevices = null;
    target.tvWifi = null;
    target.tvState = null;
    target.ivStatus = null;
    target.viewElevationSeparator = null;
    target.vWifiSeparator = null;
    target.vAdvancedSeparator = null;
    target.vStatusSeparator = null;
    target.vPublicDataSeparator = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;

    // The listener is removed through viewRlNotif, because rlNotif was already nulled above.
    viewRlNotif.setOnClickListener(null);
    viewRlNotif = null;
  }
}
