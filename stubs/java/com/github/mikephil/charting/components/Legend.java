// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API), which is not served here:
// only the members the project calls; it keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Legend extends ComponentBase {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    private LegendEntry[] mEntries = new LegendEntry[]{};
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private float mXEntrySpace = 6f;
    private float mFormToTextSpace = 5f;
    private float mFormSize = 8f;

    public LegendEntry[] getEntries() { return mEntries; }

    public void setEntries(List<LegendEntry> entries) {
        mEntries = entries.toArray(new LegendEntry[0]);
    }

    /**
     * Unlike MPAndroidChart, where setCustom also marks the legend as custom so that its renderer
     * stops rebuilding entries from the data, this stub only replaces the entries, just as
     * setEntries does.
     */
    public void setCustom(LegendEntry[] entries) {
        mEntries = entries;
    }

    public void setCustom(List<LegendEntry> entries) {
        setCustom(entries.toArray(new LegendEntry[0]));
    }

    /** All entries, custom or computed. */
    public List<LegendEntry> getAllEntries() {
        return new ArrayList<>(Arrays.asList(mEntries));
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) { mHorizontalAlignment = value; }
    public LegendHorizontalAlignment getHorizontalAlignment() { return mHorizontalAlignment; }
    public void setXEntrySpace(float space) { mXEntrySpace = space; }
    public float getXEntrySpace() { return mXEntrySpace; }
    public void setFormToTextSpace(float space) { mFormToTextSpace = space; }
    public float getFormToTextSpace() { return mFormToTextSpace; }
    public float getFormSize() { return mFormSize; }
}
