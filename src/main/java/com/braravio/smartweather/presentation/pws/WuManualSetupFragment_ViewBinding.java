/*
 * Binds WuManualSetupFragment's two EditText fields and its NextButton from the inflated view, and
 * sends clicks on R.id.btn_continue to the fragment through a ManualSetupClickListener. unbind
 * reverses every assignment and detaches the listener, and a second call to it throws
 * IllegalStateException.
 */
package com.braravio.smartweather.presentation.pws;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.NextButton;

public class WuManualSetupFragment_ViewBinding<T extends WuManualSetupFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can clear the click listener on the same view it was set on.
     */
    private View btnLinkCClickListener;

    public WuManualSetupFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.etStationId = Utils.b(source, R.id.et_station_id, "field 'etStationId'",
                EditText.class);
        target.etStationKey = Utils.b(source, R.id.et_station_key, "field 'etStationKey'",
                EditText.class);

        // One view serves as both the btnLink field and the click source, so it is looked up once
        // and then cast.
        View view = Utils.a(source, R.id.btn_continue, "field 'btnLink' and method 'onLinkClick'");
        target.btnLink = Utils.a(view, R.id.btn_continue, "field 'btnLink'", NextButton.class);
        btnLinkCClickListener = view;
        view.setOnClickListener(new ManualSetupClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, and that is what lets a repeat call be
        // detected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.etStationId = null;
        target.etStationKey = null;
        target.btnLink = null;
        btnLinkCClickListener.setOnClickListener(null);
        btnLinkCClickListener = null;
        this.target = null;
    }
}
