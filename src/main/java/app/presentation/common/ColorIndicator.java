package app.presentation.common;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The round colour badge of a location: the colour follows from the location's id, so a location
 * keeps its colour on every screen; the ring is drawn in the given stroke colour. A label, when
 * given, is written in the badge's colour.
 */
public class ColorIndicator {

    private static final int[] PALETTE = {
            0xFF1E88E5, 0xFF43A047, 0xFFF4511E, 0xFF8E24AA, 0xFFFDD835,
            0xFF00ACC1, 0xFFD81B60, 0xFF6D4C41, 0xFF3949AB, 0xFF7CB342
    };

    private final ImageView iconView;
    private final TextView labelView;
    private final int id;
    private final int strokeColor;

    public ColorIndicator(ImageView iconView, TextView labelView, int id, int strokeColor) {
        this.iconView = iconView;
        this.labelView = labelView;
        this.id = id;
        this.strokeColor = strokeColor;
    }

    public static int colorFor(int id) {
        return PALETTE[Math.abs(id % PALETTE.length)];
    }

    public void show() {
        int color = colorFor(id);
        if (iconView != null) {
            GradientDrawable badge = new GradientDrawable();
            badge.setShape(GradientDrawable.OVAL);
            badge.setColor(color);
            int stroke = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    iconView.getResources().getDisplayMetrics()));
            badge.setStroke(stroke, strokeColor);
            iconView.setImageDrawable(badge);
        }
        if (labelView != null) {
            labelView.setTextColor(color);
        }
    }
}
