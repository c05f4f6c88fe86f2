/*
 * A compound button that shows an icon, a header and a sub-header. The constructor reads the three
 * values from XML attributes. onFinishInflate inflates the layout into this view and applies them.
 * The setters then update the values in place. The setters look their views up each time, so they
 * must only be called after onFinishInflate has inflated the layout, when those views exist.
 */
package com.braravio.smartweather.presentation.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravio.smartweather.R;

import app.core.ui.Styleables;

public class SetupButton extends LinearLayout {

    private String header;
    private String subHeader;
    private int iconResId;

    public SetupButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.setupButton, 0, 0);
        try {
            header = a.getString(1);
            subHeader = a.getString(2);
            iconResId = a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Inflates button_setup into this view and pushes the attribute values into the icon and both
     * text views. A null header or sub-header leaves that text empty, and iconResId 0 from a
     * missing attribute is passed to setImageResource unchanged.
     */
    private void bindViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.button_setup, this);

        ImageView iconImage = root.findViewById(R.id.ic_setup_button);
        iconImage.setImageResource(iconResId);

        TextView headerText = root.findViewById(R.id.tv_header);
        headerText.setText(header);

        TextView subHeaderText = root.findViewById(R.id.tv_sub_header);
        subHeaderText.setText(subHeader);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Stores the header and writes it to tv_header, which is looked up again on each call.
     */
    public void setHeader(String header) {
        this.header = header;

        TextView headerText = findViewById(R.id.tv_header);
        headerText.setText(this.header);
    }

    /**
     * Stores the icon resource and writes it to ic_setup_button, which is looked up again on each
     * call.
     */
    public void setIconImage(int iconResId) {
        this.iconResId = iconResId;

        ImageView iconImage = findViewById(R.id.ic_setup_button);
        iconImage.setImageResource(this.iconResId);
    }

    public void setSubHeader(String subHeader) {

        TextView subHeaderText = findViewById(R.id.tv_sub_header);

        if (subHeader != null) {
            this.subHeader = subHeader;
            subHeaderText.setText(subHeader);
            subHeaderText.setVisibility(View.VISIBLE);
        } else {
            // A null hides the view but keeps its space and the last subHeader. A later non-null
            // call sets text and makes it visible again.
            subHeaderText.setVisibility(View.INVISIBLE);
        }
    }
}
