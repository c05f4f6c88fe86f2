/*
 * Assigns the row holder's tvTitle and tvValue from their layout ids, and unbind releases both
 * together with the target reference.
 */
package com.braravio.smartweather.presentation.status.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.braravio.smartweather.R;

public class StatusItemViewHolder_ViewBinding implements Unbinder {
  private StatusItemViewHolder target;

  public StatusItemViewHolder_ViewBinding(StatusItemViewHolder target, View source) {
    this.target = target;
    target.tvTitle = butterknife.internal.Utils.c(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvValue = butterknife.internal.Utils.c(source, R.id.tv_value, "field 'tvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusItemViewHolder target = this.target;
    // Unbinding twice throws here rather than returning silently, unlike the header holder's
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvValue = null;
  }
}
