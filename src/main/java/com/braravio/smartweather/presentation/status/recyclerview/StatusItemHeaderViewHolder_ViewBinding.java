package com.braravio.smartweather.presentation.status.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.braravio.smartweather.R;

public class StatusItemHeaderViewHolder_ViewBinding implements Unbinder {
  public StatusItemHeaderViewHolder_ViewBinding(StatusItemHeaderViewHolder target, View source) {
    // Only the header text view is bound; its id must match the @BindView on the field.
    target.tvHeader = butterknife.internal.Utils.c(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
  }
}
