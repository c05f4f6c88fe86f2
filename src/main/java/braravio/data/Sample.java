/*
 * Immutable record of one timestamped sample carrying a count, unit, label and source, set once in
 * the constructor and read through getters.
 */
package braravio.data;

public class Sample {

  private final long timestamp;
  private final int count;
  private final String unit;
  private final String label;
  private final String source;

  /**
   * The timeHours argument is stored as count, so getCount returns it unchanged.
   */
  public Sample(long timestamp, int timeHours, String unit, String label,
      String source) {
    this.timestamp = timestamp;
    this.count = timeHours;
    this.unit = unit;
    this.label = label;
    this.source = source;
  }

  public String getSource() {
    return source;
  }

  public int getCount() {
    return count;
  }

  public String getUnit() {
    return unit;
  }

  public String getLabel() {
    return label;
  }

  public long getTimestamp() {
    return timestamp;
  }

}
