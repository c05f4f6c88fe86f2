package com.braravio.smartweather.presentation.status.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.braravio.smartweather.R;

public class StatusItemViewHolder_ViewBinding implements Unbinder {
  public StatusItemViewHolder_ViewBinding(StatusItemViewHolder target, View source) {
    target.tvTitle = butterknife.internal.Utils.c(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvValue = butterknife.internal.Utils.c(source, R.id.tv_value, "field 'tvValue'", TextView.class);
  }
}
