/*
 * Header row of the status list: the constructor binds tvHeader through ButterKnife, and bind
 * copies the item's header text into it.
 */
package com.braravio.smartweather.presentation.status.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braravio.smartweather.R;

public class StatusItemHeaderViewHolder extends BaseStatusViewHolder {
  @BindView(R.id.tv_header)
  TextView tvHeader;
  public StatusItemHeaderViewHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }

  @Override
  public void bind(StatusItem statusHeaderItem) {
    String header = statusHeaderItem.getHeader();
    // A null header skips setText, so a recycled holder keeps the text it showed before.
    if (header != null) {
      tvHeader.setText(header);
    }
  }
}
