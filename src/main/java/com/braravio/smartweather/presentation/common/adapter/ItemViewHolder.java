/*
 * Shows the text of a plain item row in a list. The constructor binds tvText from the row view
 * through ButterKnife, and bind copies the item's text into it each time the holder is given a new
 * item.
 */
package com.braravio.smartweather.presentation.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braravio.smartweather.R;

public class ItemViewHolder extends ListViewHolder {

    @BindView(R.id.tv_name)
    TextView tvText;

    public ItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(ListItem item) {
        tvText.setText(item.getText());
    }

}
