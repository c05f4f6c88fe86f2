/*
 * A TimeAgoTextView that, outside the layout editor, turns off font padding and applies an asset
 * typeface named by the first typefaceAttrs attribute. Without a path, the default font stays.
 */
package com.braravio.smartweather.presentation.common.view;

import app.resources2.ResourceIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.stav.toolbox.util.TimeAgoTextView;

public class TypefacedTimeAgoTextView extends TimeAgoTextView {
   public TypefacedTimeAgoTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      if (!this.isInEditMode()) {
         this.setIncludeFontPadding(false);
         TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.typefaceAttrs, 0, 0);

         // Returning from inside try still runs the finally, so the attributes are always recycled
         // once they have been obtained.
         try {
            String fontPath = attributes.getString(0);
            if (fontPath != null) {
               this.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
            }
            return;
         } finally {
            attributes.recycle();
         }
      }
   }
}
