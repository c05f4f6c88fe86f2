/*
 * Fills WuStatusFragment's three view fields, two colours and six strings from the inflated view
 * and its resources. It sends clicks on R.id.btn_view and R.id.btn_unlink to the fragment through
 * a ViewClickListener and an UnlinkClickListener. unbind clears only the view fields and both
 * listeners, so the colour and string values stay on the fragment.
 */
package com.braravio.smartweather.presentation.pws;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.NextButton;

public class WuStatusFragment_ViewBinding<T extends WuStatusFragment> implements Unbinder {
    protected T target;

    /**
     * Each field keeps the view its listener was set on, so that unbind can detach it.
     */
    private View viewViewClickListener;
    private View btnUnlinkClickListener;

    public WuStatusFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvDesc = Utils.b(source, R.id.tv_desc_msg, "field 'tvDesc'", TextView.class);

        View v = Utils.a(source, R.id.btn_view, "field 'btnView' and method 'onViewClick'");
        target.btnView = Utils.a(v, R.id.btn_view, "field 'btnView'", NextButton.class);
        viewViewClickListener = v;
        v.setOnClickListener(new ViewClickListener(this, target));

        View v2 = Utils.a(source, R.id.btn_unlink, "field 'btnUnlink' and method 'onUnlinkClick'");
        target.btnUnlink = Utils.a(v2, R.id.btn_unlink, "field 'btnUnlink'", NextButton.class);
        btnUnlinkClickListener = v2;
        v2.setOnClickListener(new UnlinkClickListener(this, target));

        // res and theme both come from the inflated view's context and are passed together for the
        // two colour lookups.
        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();

        target.blue = Utils.a(res, theme, R.color.globalBlueHalf);
        target.red = Utils.a(res, theme, R.color.globalRed);
        target.viewPws = res.getString(R.string.wu_view_pws);
        target.unlink = res.getString(R.string.wu_unlink);
        target.titleWu = res.getString(R.string.wu_title);
        target.msgLoading = res.getString(R.string.loading);
        target.msgUnlinkingError = res.getString(R.string.error_unlinking);
        target.msgWuError = res.getString(R.string.wu_generic_error);
    }

    @Override
    public void unbind() {
        // There is no check for a cleared target, so a second call reads a null t and throws
        // NullPointerException at the first field assignment.
        T t = this.target;
        t.tvDesc = null;
        t.btnView = null;
        t.btnUnlink = null;

        viewViewClickListener.setOnClickListener(null);
        viewViewClickListener = null;
        btnUnlinkClickListener.setOnClickListener(null);
        btnUnlinkClickListener = null;

        this.target = null;
    }
}
