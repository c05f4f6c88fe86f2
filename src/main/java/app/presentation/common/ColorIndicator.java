package app.presentation.common;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows a location's colour as a filled dot in an image view, with its label when one is given.
 */
public class ColorIndicator {
    private final ImageView imageView;
    private final TextView labelView;
    private final int locationId;
    private final int color;

    public ColorIndicator(ImageView imageView, TextView labelView, int locationId, int color) {
        this.imageView = imageView;
        this.labelView = labelView;
        this.locationId = locationId;
        this.color = color;
    }

    public void show() {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        imageView.setImageDrawable(dot);
        imageView.setTag(locationId);
        imageView.setVisibility(View.VISIBLE);
        if (labelView != null) {
            labelView.setVisibility(View.VISIBLE);
        }
    }
}
