/*
 * Binding class that wires TermsFragment to its layout. The constructor fills nextButton and
 * tvTerms and routes clicks on btn_next to onNextClick. unbind clears both fields and detaches the
 * listener. The btn_next view reference is kept separately so the listener can still be removed
 * after the fragment's fields are nulled.
 */
package com.braravio.smartweather.presentation.graph;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.NextButton;

public class TermsFragment_ViewBinding implements Unbinder {
    private TermsFragment target;

    private View nextButtonView;

    public TermsFragment_ViewBinding(final TermsFragment target, View source) {
        this.target = target;
        // One btn_next view serves as the nextButton field and the trigger for onNextClick, so it
        // is looked up once.
        View view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextButton' and method 'onNextClick'");
        nextButtonView = view;
        target.nextButton = Utils.a(view, R.id.btn_next, "field 'nextButton'", NextButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });
        target.tvTerms = Utils.c(source, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    }

    public void unbind() {
        TermsFragment target = this.target;
        // Returning when target is already null makes repeated unbind calls harmless instead of
        // failing on the cleared nextButtonView.
        if (target == null) return;
        this.target = null;

        target.nextButton = null;
        target.tvTerms = null;

        // Detaching the listener ends the reference from the button back to the fragment through
        // the anonymous listener.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
