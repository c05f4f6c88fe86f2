/*
 * A compound view that reads its background colour, text colour and text from styled attributes,
 * then inflates its own child layout once XML inflation finishes. The setters update both the
 * stored value and the child view. They check the child views for null, so they do nothing until
 * onFinishInflate has run initView.
 */
package com.braravio.smartweather.presentation.common.view;

import com.braravio.smartweather.R;
import app.resources2.ResourceIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NextButton extends LinearLayout {
   private int backgroundColor;
   private LinearLayout container;
   private int textColor;
   private String text;
   private TextView titleView;

   public NextButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Index 0 is read as the background colour, 1 as the text and 2 as the text colour. Black
      // and white are used when a colour is unset.
      TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.nextButtonAttrs, 0, 0);

      try {
         this.backgroundColor = attributes.getColor(0, Color.BLACK);
         this.textColor = attributes.getColor(2, Color.WHITE);
         CharSequence textAttr = attributes.getText(1);
         // An unset text stays null, and initView then passes null to the title.
         this.text = textAttr != null ? textAttr.toString() : null;
      } finally {
         // Recycling in finally returns the TypedArray even if one of the reads throws.
         attributes.recycle();
      }

   }

   private void initView() {
      // Inflating with this view as root adds the layout as children, so findViewById on the
      // result searches them.
      View view = LayoutInflater.from(this.getContext()).inflate(R.layout.view_next_button, this);
      this.container = view.findViewById(R.id.next_button_container);
      this.container.setBackgroundColor(this.backgroundColor);
      this.titleView = view.findViewById(R.id.next_button_text);
      this.titleView.setText(this.text);
      this.titleView.setTextColor(this.textColor);
   }

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();
      this.initView();
   }

   @Override
   public void setBackgroundColor(int color) {
      // Colours the inner container rather than this layout. Before initView the call is ignored,
      // and the attribute colour stays.
      if (this.container != null) {
         this.backgroundColor = color;
         this.container.setBackgroundColor(color);
      }
   }

   public void setText(int resId) {
      if (this.titleView != null) {
         // Stores the resolved string so the text field matches what the title shows.
         this.text = this.getContext().getString(resId);
         this.titleView.setText(resId);
      }
   }

   public void setTextColor(int color) {
      if (this.titleView != null) {
         this.textColor = color;
         this.titleView.setTextColor(color);
      }
   }

   public void setText(String text) {
      if (this.titleView != null) {
         this.text = text;
         this.titleView.setText(text);
      }
   }
}
