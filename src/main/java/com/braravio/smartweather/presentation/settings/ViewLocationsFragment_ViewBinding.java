/*
 * Assigns a ViewLocationsFragment's toolbar and toolbar title from the source view by layout id,
 * and unbind sets both back to null so the fragment holds no views once its layout is gone.
 */
package com.braravio.smartweather.presentation.settings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.braravio.smartweather.R;

public class ViewLocationsFragment_ViewBinding implements Unbinder {
  private ViewLocationsFragment target;

  public ViewLocationsFragment_ViewBinding(ViewLocationsFragment target, View source) {
    this.target = target;
    target.toolbar = butterknife.internal.Utils.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = butterknife.internal.Utils.c(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewLocationsFragment target = this.target;
    // A second unbind does nothing rather than raising an error.
    if (target == null) {
      return;
    }
    this.target = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
  }
}
