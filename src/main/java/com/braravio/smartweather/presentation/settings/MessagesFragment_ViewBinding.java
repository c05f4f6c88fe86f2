/*
 * Assigns the messages screen's toolbar, title text and message list from a view tree to
 * MessagesFragment and nulls them on unbind. No listeners are set, so unbind has nothing to
 * detach. A second unbind throws.
 */
package com.braravio.smartweather.presentation.settings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;

public class MessagesFragment_ViewBinding implements Unbinder {
  private MessagesFragment target;

  public MessagesFragment_ViewBinding(final MessagesFragment target, View source) {
    this.target = target;

    // All three lookups throw if their id is missing from source or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // The list is found at rv_message_list and stored as recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessagesFragment target = this.target;
    // Once the target is cleared, any further call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.recyclerView = null;
  }
}
