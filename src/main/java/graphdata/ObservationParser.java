package graphdata;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads strike events ([epoch second, distance km, energy]) into samples; rows without a time or
 * a distance are skipped.
 */
public final class ObservationParser {

    private ObservationParser() {
    }

    public static List<Sample> parseSamples(List<List<String>> rows) {
        List<Sample> samples = new ArrayList<>();
        for (List<String> cells : rows) {
            DataRow row = new DataRow(cells, true);
            int time = row.getTimestamp();
            Integer distance = row.getInteger(1);
            if (time != -1 && distance != null) {
                samples.add(new Sample(time, distance));
            }
        }
        return samples;
    }
}
