package graphdata;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Told which entries sit at a selected chart position, with the row time they stand for.
 */
public interface ChartCallback {
    void onEntriesSelected(int time, List<Entry> entries);
}
