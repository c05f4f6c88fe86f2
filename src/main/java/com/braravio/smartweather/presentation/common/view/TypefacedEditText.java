/*
 * An edit text that can load its typeface from an app asset named by an XML attribute. The font is
 * loaded once, in the constructor. Without that attribute the default typeface stays.
 */
package com.braravio.smartweather.presentation.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.core.ui.Styleables;

public class TypefacedEditText extends AppCompatEditText {

    public TypefacedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skips loading in the layout editor's preview, where the app's assets are not loaded the
        // same way as on a device.
        if (!isInEditMode()) {
            // Load attributes
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.typefacedEditText, 0, 0);
            try {
                String typefacePath = a.getString(0);
                // Index 0 holds the asset path. If it is null the default typeface is kept. A path
                // that names no asset makes createFromAsset throw.
                if (typefacePath != null) {
                    setTypeface(Typeface.createFromAsset(context.getAssets(), typefacePath));
                }
            } finally {
                a.recycle();
            }
        }
    }

}
