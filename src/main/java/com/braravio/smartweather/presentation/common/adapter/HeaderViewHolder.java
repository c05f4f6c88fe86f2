/*
 * Shows the text of a section header row in a list. The constructor binds tvHeader from the row
 * view through ButterKnife, and bind copies the item's text into it each time the holder is given
 * a new item.
 */
package com.braravio.smartweather.presentation.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braravio.smartweather.R;

public class HeaderViewHolder extends ListViewHolder {

    @BindView(R.id.tv_header)
    TextView tvHeader;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(ListItem item) {
        tvHeader.setText(item.getText());
    }

}
