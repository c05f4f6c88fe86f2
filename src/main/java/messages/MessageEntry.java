package messages;

import com.google.gson.annotations.SerializedName;

/**
 * One notification of a station: when it happened, its event type and the text shown for it.
 * Entries sort newest first.
 */
public class MessageEntry implements Comparable<MessageEntry> {

    @SerializedName("timestamp")
    private Integer timestamp;

    @SerializedName("event_type")
    private String eventType;

    @SerializedName("title")
    private String title;

    @SerializedName("detail")
    private String detail;

    public Integer getTimestamp() {
        return timestamp;
    }

    public String getEventType() {
        return eventType;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    /** Newest first; an entry without a timestamp sorts last. */
    @Override
    public int compareTo(MessageEntry other) {
        long mine = timestamp == null ? Long.MIN_VALUE : timestamp;
        long theirs = other.timestamp == null ? Long.MIN_VALUE : other.timestamp;
        return Long.compare(theirs, mine);
    }
}
