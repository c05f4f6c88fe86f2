/*
 * Binds a WindDirectionOffsetFragment's toolbar, title, offset label and seek bar, and wires the
 * btn_save view to onSaveClick. unbind clears the four fields, detaches the click listener and
 * forgets the button.
 */
package com.braravio.smartweather.presentation.settings;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.braravio.smartweather.R;

public class WindDirectionOffsetFragment_ViewBinding implements Unbinder {
  private WindDirectionOffsetFragment target;

  /**
   * Kept so that unbind can remove the click listener it installed on the save button.
   */
  private View view;

  public WindDirectionOffsetFragment_ViewBinding(WindDirectionOffsetFragment target, View source) {
    this.target = target;
    DebouncingOnClickListener listener;
    target.toolbar = butterknife.internal.Utils.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = butterknife.internal.Utils.c(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvOffset = butterknife.internal.Utils.c(source, R.id.offset, "field 'tvOffset'", TextView.class);
    target.seekBar = butterknife.internal.Utils.c(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    View view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    // DebouncingOnClickListener filters out clicks that arrive in close succession, so a fast
    // double tap does not run onSaveClick twice.
    listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    };
    view.setOnClickListener(listener);
    this.view = view;
  }

  @Override
  public void unbind() {
    WindDirectionOffsetFragment target = this.target;
    // Unlike the settings bindings that return quietly, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.tvOffset = null;
    target.seekBar = null;

    view.setOnClickListener(null);
    view = null;
  }
}
