package com.braravio.smartweather.presentation.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.braravio.smartweather.R;

/**
 * Assigns the status list from rv_status; rvDiagnostics must stay non-private for this.
 */
public class StatusActivity_ViewBinding implements Unbinder {
  public StatusActivity_ViewBinding(StatusActivity target, View source) {
    target.rvDiagnostics = butterknife.internal.Utils.c(source, R.id.rv_status, "field 'rvDiagnostics'", RecyclerView.class);
  }
}
