/*
 * Connects SetupInfoFragment's annotated fields and click methods to the views under a given root.
 * The constructor looks up each required view by id and casts it to the field's type. For the four
 * clickable views it also installs a debouncing listener that calls the fragment's handler, and it
 * keeps those views in fields so unbind can detach their listeners. unbind reverses all of this
 * once; a second call throws.
 */
package com.braravio.smartweather.presentation.adddevice;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.NextButton;

public class SetupInfoFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SetupInfoFragment target;

    /**
     * Held only so unbind can remove the click listener from this view.
     */
    private View viewBtnNext;

    private View viewBtnSkip;

    private View viewManualSetup;

    private View viewHelpLink;

    public SetupInfoFragment_ViewBinding(SetupInfoFragment target, View view) {
        this.target = target;

        // A view that is missing, or of another type, makes the lookup throw, with the quoted
        // field text in its message.
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.pb_scanning, "field 'progressBar'", ProgressBar.class);
        target.tvScanning = Utils.findRequiredViewAsType(view, R.id.tv_scanning, "field 'tvScanning'", TextView.class);
        // For clickable views, the raw view is found first, stored, then cast and given a
        // listener; view2 is reused for each of the four.
        View view2 = Utils.findRequiredView(view, R.id.btn_intro_next, "field 'btnNext' and method 'onNext'");
        viewBtnNext = view2;
        target.btnNext = Utils.castView(view2, R.id.btn_intro_next, "field 'btnNext'", NextButton.class);
        // DebouncingOnClickListener drops clicks that arrive too soon after an accepted one, so a
        // quick double tap calls onNext once.
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onNext();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.btn_intro_skip, "field 'btnSkip' and method 'onSkip'");
        viewBtnSkip = view2;
        target.btnSkip = Utils.castView(view2, R.id.btn_intro_skip, "field 'btnSkip'", NextButton.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onSkip();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.tv_manual_setup, "field 'tvManualSetup' and method 'onManualSetupClick'");
        viewManualSetup = view2;
        target.tvManualSetup = Utils.castView(view2, R.id.tv_manual_setup, "field 'tvManualSetup'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onManualSetupClick();
            }
        });
        target.tvHeader = Utils.findRequiredViewAsType(view, R.id.tv_header, "field 'tvHeader'", TextView.class);
        view2 = Utils.findRequiredView(view, R.id.tv_help_link, "field 'tvHelpLink' and method 'onHelpClick'");
        viewHelpLink = view2;
        target.tvHelpLink = Utils.castView(view2, R.id.tv_help_link, "field 'tvHelpLink'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onHelpClick();
            }
        });
        target.ivCenterImage = Utils.findRequiredViewAsType(view, R.id.iv_center_image, "field 'ivCenterImage'", AppCompatImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SetupInfoFragment target = this.target;
        // Clearing target before anything else makes every later unbind fail with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are cleared, fragment code that still uses the view fields gets null.
        target.progressBar = null;
        target.tvScanning = null;
        target.btnNext = null;
        target.btnSkip = null;
        target.tvManualSetup = null;
        target.tvHeader = null;
        target.tvHelpLink = null;
        target.ivCenterImage = null;
        target.toolbar = null;
        target.tvToolbarTitle = null;

        // Removing the listeners stops the views from calling into the fragment after unbinding.
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewBtnSkip.setOnClickListener(null);
        viewBtnSkip = null;
        viewManualSetup.setOnClickListener(null);
        viewManualSetup = null;
        viewHelpLink.setOnClickListener(null);
        viewHelpLink = null;
    }
}
