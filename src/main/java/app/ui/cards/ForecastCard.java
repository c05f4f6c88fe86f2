/*
 * Holds the state and helpers shared by the cards in the home list: a title, a timestamp kept in
 * whole seconds, list position, sort order, and expanded and sensor-failed flags. Subclasses store
 * readings in applyData and push them into a view holder in bind. They use isValidValue to blank
 * missing readings and isStale to decide when the age label shows.
 */
package app.ui.cards;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceBase;

import com.braravio.smartweather.presentation.home.StringResultListener;

public abstract class ForecastCard {

    public enum CardType {
        TEMPERATURE,
        LIGHTNING,
        PRESSURE,
        RAIN,
        LIGHT,
        WIND,
        FORECAST,
        STATUS,
        DIAGNOSTIC,
        CURRENT_CONDITIONS
    }

    private String title;
    /**
     * Seconds since the epoch. getTimestampMillis widens it to long before multiplying.
     */
    private int timestampSeconds;
    private int position;
    private int sortOrder;
    /**
     * These flags are package-private, so subclasses in this package read them directly in bind.
     */
    boolean expanded = false;
    boolean sensorFailed = false;
    public StringResultListener listener;

    // Base constructor used by many subclasses
    public ForecastCard(int timestamp, String title) {
        this.timestampSeconds = timestamp;
        this.title = title;
    }

    public ForecastCard() {
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    protected long getTimestampMillis() {
        // The cast to long happens before the multiplication, so a value such as 1,700,000,000
        // seconds does not overflow int on its way to milliseconds.
        return (long) timestampSeconds * 1000L;
    }

    // Values at or below -9998 mark missing readings
    protected boolean isValidValue(double value) {
        return !(value <= -9998.0);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setSensorFailed(boolean sensorFailed) {
        this.sensorFailed = sensorFailed;
    }

    public void setListener(StringResultListener listener) {
        this.listener = listener;
    }

    public void setTimestampSeconds(int timestampSeconds) {
        this.timestampSeconds = timestampSeconds;
    }

    /**
     * Compares the value as epoch milliseconds against the current time. It returns true once
     * 300000 ms (five minutes) or more have passed, and a value of 0 is treated as unset and is
     * never stale.
     */
    protected boolean isStale(long timestamp) {
        if (timestamp == 0) {
            return false;
        }
        return System.currentTimeMillis() - timestamp >= 5 * 60 * 1000L;
    }

    public abstract CardType getCardType();

    public abstract void bind(RecyclerView.ViewHolder holder);

    public abstract void applyData(DeviceBase data);
}
