/*
 * Finds the advanced device settings views in a view tree and stores them in the fragment's
 * fields. Taps on six rows reach the fragment's handlers through debouncing listeners. For rows
 * that are both stored and clickable, the field and the listener share one found view. unbind
 * first detaches every listener through the fragment fields and viewReplaceDevice, then nulls the
 * fields, so those fields must still be set when it runs. A second unbind throws.
 */
package com.braravio.smartweather.presentation.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;

public class AdvancedDeviceSettingsFragment_ViewBinding implements Unbinder {
  private AdvancedDeviceSettingsFragment target;

  /**
   * The replace-device row is clickable but has no field on the fragment. Keeping it here is the
   * only way unbind can reach its listener.
   */
  private View viewReplaceDevice;

  public AdvancedDeviceSettingsFragment_ViewBinding(final AdvancedDeviceSettingsFragment target,
      View source) {
    this.target = target;

    target.switchPowerSave = Utils.findRequiredViewAsType(source, R.id.switch_power_save_mode, "field 'switchPowerSave'", SwitchCompat.class);
    target.switchDisableLightning = Utils.findRequiredViewAsType(source, R.id.switch_disable_lightning, "field 'switchDisableLightning'", SwitchCompat.class);
    target.switchRainCheck = Utils.findRequiredViewAsType(source, R.id.switch_rain_check, "field 'switchRainCheck'", SwitchCompat.class);
    // One local variable is reused for each clickable row, one after another.
    View view;
    // The description names both the field and the handler, so a missing id reports both in the
    // exception.
    view = Utils.findRequiredView(source, R.id.rl_power_save_mode, "field 'rlPowerSaveMode' and method 'onPowerSaveModeClicked'");
    // castView checks the type of the view already found instead of searching the tree again.
    target.rlPowerSaveMode = Utils.castView(view, R.id.rl_power_save_mode, "field 'rlPowerSaveMode'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener calls the captured final target, not this.target, so it keeps working until
        // unbind removes it.
        target.onPowerSaveModeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_disable_lightning, "field 'rlDisableLightning' and method 'onDisableLightningClicked'");
    target.rlDisableLightning = Utils.castView(view, R.id.rl_disable_lightning, "field 'rlDisableLightning'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisableLightningClicked();
      }
    });
    // Wind direction offset has no switch. Its row only opens the handler.
    view = Utils.findRequiredView(source, R.id.rl_wind_dir_offset, "field 'rlWindDirOffset' and method 'onWindDirectionOffsetClicked'");
    target.rlWindDirOffset = Utils.castView(view, R.id.rl_wind_dir_offset, "field 'rlWindDirOffset'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWindDirectionOffsetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rain_check, "field 'rlRainCheck' and method 'onRainCheckToggleClicked'");
    target.rlRainCheck = Utils.castView(view, R.id.rl_rain_check, "field 'rlRainCheck'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRainCheckToggleClicked();
      }
    });
    // Separators are stored as plain View with no cast.
    target.dirSeparator = Utils.findRequiredView(source, R.id.view_dir_separator, "field 'dirSeparator'");
    target.rainCheckSeparator = Utils.findRequiredView(source, R.id.view_rain_check_separator, "field 'rainCheckSeparator'");
    target.lightningSeparator = Utils.findRequiredView(source, R.id.view_lightning_separator, "field 'lightningSeparator'");
    // The reset row is a LinearLayout, unlike the RelativeLayout rows above, and castView would
    // throw if the layout differed.
    view = Utils.findRequiredView(source, R.id.ll_reset_data, "field 'llReset' and method 'onResetClick'");
    target.llReset = Utils.castView(view, R.id.ll_reset_data, "field 'llReset'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // Found only for its listener. Its only reference is kept in viewReplaceDevice.
    view = Utils.findRequiredView(source, R.id.ll_replace_device, "method 'onReplaceDeviceClick'");
    viewReplaceDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplaceDeviceClick();
      }
    });
  }

  @Override
  public void unbind() {
    AdvancedDeviceSettingsFragment target = this.target;
    // Guards against a second call. Past this point the fragment fields are known to be set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the fields are nulled, because these fields are the only
    // handles on the rows here. Reversing the order would call setOnClickListener on null.
    target.rlPowerSaveMode.setOnClickListener(null);
    target.rlDisableLightning.setOnClickListener(null);
    target.rlWindDirOffset.setOnClickListener(null);
    target.rlRainCheck.setOnClickListener(null);
    target.llReset.setOnClickListener(null);
    // Detached through the binding's own reference, since the fragment never held this row.
    viewReplaceDevice.setOnClickListener(null);
    viewReplaceDevice = null;

    // Clearing the fields lets the fragment drop its views after unbind.
    target.switchPowerSave = null;
    target.switchDisableLightning = null;
    target.switchRainCheck = null;
    target.rlPowerSaveMode = null;
    target.rlDisableLightning = null;
    target.rlWindDirOffset = null;
    target.rlRainCheck = null;
    target.dirSeparator = null;
    target.rainCheckSeparator = null;
    target.lightningSeparator = null;
    target.llReset = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
  }
}
