package graphdata;

import java.util.ArrayList;
import java.util.List;

/**
 * One observation row as the REST reply gives it: the epoch second first, then the values by
 * column. Missing, "null" or unparseable cells read as null; with includeZero off a zero reads as
 * null too, so zero values are not drawn. With highlightOnly set, the pinned (hidden) columns
 * read as null as well.
 */
public class DataRow {
    private final List<String> cells;
    private final boolean includeZero;
    private int highlightIndex = -1;
    private boolean highlightOnly = false;
    private List<Integer> pinnedValues = new ArrayList<>();

    public DataRow(List<String> cells, boolean includeZero) {
        this.cells = cells;
        this.includeZero = includeZero;
    }

    public void setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
    }

    public void setHighlightOnly(boolean highlightOnly) {
        this.highlightOnly = highlightOnly;
    }

    public void setPinnedValues(List<Integer> pinnedValues) {
        this.pinnedValues = pinnedValues;
    }

    /**
     * The row's epoch second, or -1 when the row has none.
     */
    public int getTimestamp() {
        Float time = parse(0);
        return time == null ? -1 : (int) Double.parseDouble(cells.get(0));
    }

    public Float getValue(int index) {
        if (highlightOnly && pinnedValues != null && pinnedValues.contains(index)) {
            return null;
        }
        Float value = parse(index);
        if (value != null && value == 0f && !includeZero) {
            return null;
        }
        return value;
    }

    public Integer getInteger(int index) {
        Float value = getValue(index);
        return value == null ? null : value.intValue();
    }

    private Float parse(int index) {
        if (cells == null || index < 0 || index >= cells.size()) {
            return null;
        }
        String cell = cells.get(index);
        if (cell == null || cell.isEmpty() || cell.equals("null")) {
            return null;
        }
        try {
            return Float.parseFloat(cell);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
