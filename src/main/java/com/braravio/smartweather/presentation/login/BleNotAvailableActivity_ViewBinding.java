/*
 * Attaches a debouncing click listener to the OK button that calls the activity's onOkClick.
 * unbind removes that listener and drops the button reference.
 */
package com.braravio.smartweather.presentation.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;

public class BleNotAvailableActivity_ViewBinding implements Unbinder {
  private View view;

  public BleNotAvailableActivity_ViewBinding(final BleNotAvailableActivity target, View source) {
    // Only the button is kept here. The activity is reached through the listener, which captures
    // the final target parameter.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Once view is null, later unbind calls skip everything, so unbind may be called more than
    // once.
    if (view != null) {
      view.setOnClickListener(null);
      view = null;
    }
  }
}
