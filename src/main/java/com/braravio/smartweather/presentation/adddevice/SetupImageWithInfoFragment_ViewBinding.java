/*
 * Binds the six views of SetupImageWithInfoFragment by id, and wires the next button to onNext
 * through a debouncing click listener. unbind clears every binding and detaches that listener.
 */
package com.braravio.smartweather.presentation.adddevice;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.TypefacedTextView;

public class SetupImageWithInfoFragment_ViewBinding implements Unbinder {

    private SetupImageWithInfoFragment target;
    private View viewNext;

    public SetupImageWithInfoFragment_ViewBinding(SetupImageWithInfoFragment target, View view) {
        this.target = target;
        target.image = Utils.c(view, R.id.image, "field 'image'", AppCompatImageView.class);
        target.message = Utils.c(view, R.id.message, "field 'message'", TypefacedTextView.class);
        target.tvHelpLink = Utils.c(view, R.id.tv_help_link, "field 'tvHelpLink'", TextView.class);
        target.tvAirSkySetup = Utils.c(view, R.id.tv_air_sky_setup_link, "field 'tvAirSkySetup'", TextView.class);
        target.toolbar = Utils.c(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.c(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);

        // The button is looked up but not stored in the fragment, so this class keeps it in order
        // to remove the listener in unbind.
        View view2 = Utils.findRequiredView(view, R.id.btn_next, "method 'onNext'");
        this.viewNext = view2;
        //noinspection AnonymousInnerClassMayBeStatic
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target and then clears the field, so a second unbind returns at the null check.
        SetupImageWithInfoFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.image = null;
        target.message = null;
        target.tvHelpLink = null;
        target.tvAirSkySetup = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        // Removing the listener drops the anonymous class's reference to the fragment.
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
