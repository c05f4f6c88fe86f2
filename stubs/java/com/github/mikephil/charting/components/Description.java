// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API), which is not served here:
// only the members the project calls; it keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
}
