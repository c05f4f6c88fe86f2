/*
 * Title-and-value row of the status list: ButterKnife binds both text views in the constructor,
 * and bind fills them from a StatusItem.
 */
package com.braravio.smartweather.presentation.status.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braravio.smartweather.R;

public class StatusItemViewHolder extends BaseStatusViewHolder {
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_value)
  TextView tvValue;
  public StatusItemViewHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }

  @Override
  public void bind(StatusItem statusHeaderItem) {
    String title = statusHeaderItem.getTitle();
    String value = statusHeaderItem.getValue();
    // Each text is set only when it is non-null, so a null title or value leaves whatever a
    // recycled row last showed.
    if (title != null) {
      tvTitle.setText(title);
    }
    if (value != null) {
      tvValue.setText(value);
    }
  }
}
