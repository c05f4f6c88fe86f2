/*
 * Sets four view fields on a ViewDevicesFragment: the devices list, the add-device row, the
 * toolbar and its title. Each comes from a Utils.c call given the source view, a layout id, a
 * field description and the expected class. unbind later nulls all four fields and drops the
 * target reference.
 */
package com.braravio.smartweather.presentation.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.braravio.smartweather.R;

public class ViewDevicesFragment_ViewBinding implements Unbinder {
  private ViewDevicesFragment target;

  public ViewDevicesFragment_ViewBinding(ViewDevicesFragment target, View source) {
    this.target = target;
    target.recyclerView = butterknife.internal.Utils.c(source, R.id.rv_devices, "field 'recyclerView'", RecyclerView.class);
    target.llAddDevice = butterknife.internal.Utils.c(source, R.id.ll_add_device, "field 'llAddDevice'", LinearLayout.class);
    target.toolbar = butterknife.internal.Utils.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = butterknife.internal.Utils.c(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewDevicesFragment target = this.target;
    // A repeated unbind returns quietly here instead of throwing.
    if (target == null) return;
    this.target = null;
    target.recyclerView = null;
    target.llAddDevice = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
  }
}
