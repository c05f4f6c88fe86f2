/*
 * Assigns the header holder's tvHeader from the tv_header view; unbind nulls it and the target so
 * the holder stops referencing the row's view.
 */
package com.braravio.smartweather.presentation.status.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.braravio.smartweather.R;

public class StatusItemHeaderViewHolder_ViewBinding implements Unbinder {
  private StatusItemHeaderViewHolder target;

  public StatusItemHeaderViewHolder_ViewBinding(StatusItemHeaderViewHolder target, View source) {
    this.target = target;
    target.tvHeader = butterknife.internal.Utils.c(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusItemHeaderViewHolder target = this.target;
    // Repeated unbind calls return without error.
    if (target == null) return;
    this.target = null;
    target.tvHeader = null;
  }
}
