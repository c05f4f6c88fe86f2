/*
 * Wires the serial screen. It assigns the text field and both toolbar views by id, and attaches a
 * click listener to the register button that calls the fragment's onNext. unbind clears the three
 * fields, detaches that listener and drops the button reference.
 */
package com.braravio.smartweather.presentation.adddevice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;

public class EnterSerialFragment_ViewBinding implements Unbinder {

    private EnterSerialFragment target;

    /**
     * Kept so unbind can remove the listener from the same button it was set on.
     */
    private View viewBtnDeviceRegister;

    public EnterSerialFragment_ViewBinding(final EnterSerialFragment target, View source) {
        this.target = target;

        target.etEnterSerial = Utils.c(source, R.id.et_device_serial, "field 'etEnterSerial'", EditText.class);
        target.toolbar = Utils.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.c(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);

        View view;
        view = Utils.b(source, R.id.btn_device_register, "method 'onNext'");
        viewBtnDeviceRegister = view;
        // ButterKnife's debouncing listener ignores taps that arrive in quick succession, so a
        // double tap does not submit the serial twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View v) {
                target.onNext();
            }
        });
    }

    @Override
    public void unbind() {
        EnterSerialFragment target = this.target;
        this.target = null;

        target.etEnterSerial = null;
        target.toolbar = null;
        target.toolbarTitle = null;

        // The listener is detached before the reference is dropped, because the anonymous listener
        // captures the fragment and the button would otherwise keep holding it.
        viewBtnDeviceRegister.setOnClickListener(null);
        viewBtnDeviceRegister = null;
    }
}
