/*
 * Stores the advanced location settings views in the fragment's fields and sends taps on the
 * diagnostics row to onBatteryCardToggleClick through a debouncing listener. The row is kept both
 * on the fragment and in viewDiagnostics. That lets unbind remove its listener after the fragment
 * fields are already nulled. A second unbind throws.
 */
package com.braravio.smartweather.presentation.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.TypefacedTextView;

public class AdvancedLocationSettingsFragment_ViewBinding implements Unbinder {
  private AdvancedLocationSettingsFragment target;

  /**
   * A second reference to the diagnostics row. unbind still needs it after llDiagnostics has been
   * set to null.
   */
  private View viewDiagnostics;

  public AdvancedLocationSettingsFragment_ViewBinding(
      final AdvancedLocationSettingsFragment target, View source) {
    this.target = target;

    // Both texts are TypefacedTextView, so the layout must use that class at these ids or the cast
    // fails.
    target.tvFirmware = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_firmware, "field 'tvFirmware'", TypefacedTextView.class);
    target.tvDiagnostics = Utils.findRequiredViewAsType(source, R.id.tv_toggle_diagnostics_card, "field 'tvDiagnostics'", TypefacedTextView.class);
    target.switchLocalMode = Utils.findRequiredViewAsType(source, R.id.switch_local_only, "field 'switchLocalMode'", SwitchCompat.class);
    target.llFirmware = Utils.findRequiredViewAsType(source, R.id.ll_upgrade_firmware, "field 'llFirmware'", LinearLayout.class);
    View view;
    // Tapping this row calls onBatteryCardToggleClick, whatever its id suggests.
    view = Utils.findRequiredView(source, R.id.ll_toggle_diagnostics_card, "field 'llDiagnostics' and method 'onBatteryCardToggleClick'");
    // Saved before the cast, so the binding keeps the row even though the fragment field is
    // cleared first in unbind.
    viewDiagnostics = view;
    target.llDiagnostics = Utils.castView(view, R.id.ll_toggle_diagnostics_card, "field 'llDiagnostics'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBatteryCardToggleClick();
      }
    });
    // A plain View, stored without a cast.
    target.vUpgradeFirmSeparator = Utils.findRequiredView(source, R.id.v_upgrade_firmware_separator, "field 'vUpgradeFirmSeparator'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvancedLocationSettingsFragment target = this.target;
    // The target is nulled on the first call, so a repeat call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirmware = null;
    target.tvDiagnostics = null;
    target.switchLocalMode = null;
    target.llFirmware = null;
    target.llDiagnostics = null;
    target.vUpgradeFirmSeparator = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;

    // This runs after llDiagnostics is nulled and works only through viewDiagnostics. Reading the
    // fragment field here would fail.
    viewDiagnostics.setOnClickListener(null);
    viewDiagnostics = null;
  }
}
