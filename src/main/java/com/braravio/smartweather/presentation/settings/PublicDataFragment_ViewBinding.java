/*
 * Stores the public data screen's rows, texts, switch, save button, toolbar and separator in
 * PublicDataFragment's fields. Taps on six views reach the fragment's handlers through debouncing
 * listeners. The share and open-in-browser icons are found only to attach listeners and are kept
 * nowhere. unbind touches only the fragment fields, and returns quietly when called again.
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
import com.braravio.smartweather.presentation.common.view.NextButton;

public class PublicDataFragment_ViewBinding implements Unbinder {
  private PublicDataFragment target;
  public PublicDataFragment_ViewBinding(final PublicDataFragment target, View source) {
    this.target = target;

    View view;
    // The coordinates row is both stored and clickable. Both come from this one lookup.
    view = Utils.findRequiredView(source, R.id.ll_coords, "field 'llCoords' and method 'onCoordsClick'");
    target.llCoords = Utils.castView(view, R.id.ll_coords, "field 'llCoords'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCoordsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_public_name, "field 'llPublicName' and method 'onPublicNameClick'");
    // The public-name row; its text is bound separately as tvPublicName just below.
    target.llPublicName = Utils.castView(view, R.id.ll_public_name, "field 'llPublicName'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublicNameClick();
      }
    });
    target.tvPublicName = Utils.findRequiredViewAsType(source, R.id.tv_public_name, "field 'tvPublicName'", TextView.class);
    // The save button is found at btn_save and must be a NextButton.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSaveClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", NextButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    target.tvCoords = Utils.findRequiredViewAsType(source, R.id.tv_coords, "field 'tvCoords'", TextView.class);
    // llShareWf is a RelativeLayout found at rl_share_wf despite its ll prefix.
    view = Utils.findRequiredView(source, R.id.rl_share_wf, "field 'llShareWf' and method 'onWfShareClick'");
    target.llShareWf = Utils.castView(view, R.id.rl_share_wf, "field 'llShareWf'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWfShareClick();
      }
    });
    // The share switch is stored without a listener. Taps arrive through the llShareWf row.
    target.switchShareWf = Utils.findRequiredViewAsType(source, R.id.switch_wf, "field 'switchShareWf'", SwitchCompat.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    target.llSharePage = Utils.findRequiredViewAsType(source, R.id.ll_share_page, "field 'llSharePage'", LinearLayout.class);
    target.vSharePageSeparator = Utils.findRequiredView(source, R.id.v_share_page_separator, "field 'vSharePageSeparator'");
    // Found only to attach onShareClick. The reference is dropped when the constructor returns.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    // The same pattern as above: the open-in-browser icon calls onOpenLinkClick, and no reference
    // to it is kept.
    view = Utils.findRequiredView(source, R.id.iv_open_in_browser, "method 'onOpenLinkClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenLinkClick();
      }
    });
  }

  @Override
  public void unbind() {
    PublicDataFragment target = this.target;
    // A repeated call returns without error, since the first call already nulled the target.
    if (target == null) return;
    this.target = null;

    // Only fields are cleared here. Listeners set in the constructor stay on their views.
    target.llCoords = null;
    target.llPublicName = null;
    target.tvPublicName = null;
    target.btnSave = null;
    target.tvCoords = null;
    target.llShareWf = null;
    target.switchShareWf = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.tvUrl = null;
    target.llSharePage = null;
    target.vSharePageSeparator = null;
  }
}
