/*
 * Binding class for HeaderViewHolder. The constructor stores the result of Utils.c for the
 * tv_header id in the row view into the holder's tvHeader field. unbind leaves that field as it
 * is.
 */
package com.braravio.smartweather.presentation.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;

public class HeaderViewHolder_ViewBinding implements Unbinder {
    public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
        target.tvHeader = Utils.c(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    }

    public void unbind() {
    }
}
