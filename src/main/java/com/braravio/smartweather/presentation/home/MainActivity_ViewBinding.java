/*
 * Stores the bottom navigation view from the activity's view tree into MainActivity and clears it
 * on unbind. Repeated unbind calls are harmless.
 */
package com.braravio.smartweather.presentation.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.braravio.smartweather.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The reference is dropped before the null check. A second call therefore finds null and does
    // nothing instead of throwing.
    this.target = null;
    if (target != null) {
      target.bottomNavigationView = null;
    }
  }
}
