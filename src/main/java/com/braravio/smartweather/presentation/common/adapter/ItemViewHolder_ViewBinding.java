/*
 * Binding class for ItemViewHolder. The constructor stores the result of Utils.c for the tv_name
 * id in the row view into the holder's tvText field. unbind leaves that field as it is.
 */
package com.braravio.smartweather.presentation.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;

public class ItemViewHolder_ViewBinding implements Unbinder {
    public ItemViewHolder_ViewBinding(ItemViewHolder target, View source) {
        target.tvText = Utils.c(source, R.id.tv_name, "field 'tvText'", TextView.class);
    }

    public void unbind() {
    }
}
