/*
 * Assigns the StatusActivity's diagnostics RecyclerView from the rv_status view, and unbind
 * releases it along with the target.
 */
package com.braravio.smartweather.presentation.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.braravio.smartweather.R;

public class StatusActivity_ViewBinding implements Unbinder {
  private StatusActivity target;

  public StatusActivity_ViewBinding(StatusActivity target, View source) {
    this.target = target;
    target.rvDiagnostics = butterknife.internal.Utils.c(source, R.id.rv_status, "field 'rvDiagnostics'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StatusActivity target = this.target;
    // Calling unbind again after the target is cleared just returns.
    if (target == null) return;
    this.target = null;
    target.rvDiagnostics = null;
  }
}
