/*
 * Finds the history screen's toolbar, list, title text, title row and arrow image in a view tree
 * and stores each in the matching HistoryFragment field. unbind later sets those fields back to
 * null. The constructor must run first, and unbind works only once per instance: a second call
 * finds no target and throws.
 */
package com.braravio.smartweather.presentation.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind relies on it to tell whether it has
   * already run.
   */
  private HistoryFragment target;

  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // The quoted description appears in the exception thrown when the id is missing from source,
    // so a failure names the field it was filling.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.history_recycler, "field 'recyclerView'",
        RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRow = Utils.findRequiredViewAsType(source, R.id.ll_tool_bar_row, "field 'toolbarRow'",
        LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'ivArrow'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A repeated unbind fails loudly here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.toolbarTitle = null;
    target.toolbarRow = null;
    target.ivArrow = null;
  }
}
