/*
 * Holds the display settings of one label: visibility, scale, offsets, typeface and several
 * drawing flags. Every field except size has a setter or a constructor argument, and the getters
 * return the stored values.
 */
package app.chart;

import android.graphics.Typeface;

public class LabelStyle {
    private boolean label;
    private String code;
    /**
     * Labels start visible, at scale 1, with the default typeface and with every drawing flag off.
     */
    private boolean visible = true;
    private float scale = 1f;
    private int alignment;
    private float offsetX;
    private float offsetY;
    private Typeface typeface = Typeface.DEFAULT;
    private boolean outlined = false;
    private boolean clipped = false;
    /**
     * size starts at 1 and no setter here changes it.
     */
    private int size = 1;
    private boolean underlined = false;
    private boolean rounded = false;
    private int order;
    private boolean drawBorder = false;

    /**
     * label, alignment, order and code are set only here or, for label, by setDrawSecondaryLabels.
     */
    public LabelStyle(boolean label, int alignment, int order, String code) {
        this.label = label;
        this.alignment = alignment;
        this.code = code;
        this.order = order;
    }

    Typeface getTypeface() {
        return typeface;
    }

    /**
     * Returns the code string given to the constructor.
     */
    String getLabel() {
        return code;
    }

    /**
     * Returns the alignment value given to the constructor.
     */
    public int getCode() { return alignment; }

    /**
     * Returns size, which is always 1.
     */
    public int getAlignment() { return size; }

    float getScale() {
        return scale;
    }

    public int getOrder() {
        return order;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    boolean isVisible() {
        return visible;
    }

    boolean isDrawBorder() { return drawBorder; }

    public boolean isOutlined() {
        return outlined;
    }

    public boolean isClipped() {
        return clipped;
    }

    boolean isRounded() {
        return rounded;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setDrawBorder(boolean drawBorder) { this.drawBorder = drawBorder; }

    /**
     * Writes the label flag that the constructor also sets.
     */
    public void setDrawSecondaryLabels(boolean label) {
        this.label = label;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setOutlined(boolean outlined) {
        this.outlined = outlined;
    }

    public void setClipped(boolean clipped) {
        this.clipped = clipped;
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

}
