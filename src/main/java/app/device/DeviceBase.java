/*
 * Abstract base for hubs, sensors and stations, holding the id, key, label and summary that every
 * device shares; subclasses pass the first three through the constructor.
 */
package app.device;

import com.braravio.weatherstationsdk.sdk.model.observation.Summary;

public abstract class DeviceBase {
    private int id;
    private String key, label;
    /**
     * Stays null until setSummary is called, because no constructor sets it.
     */
    private Summary summary;

    public DeviceBase(int id, String key, String label) {
        this.id = id;
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public Summary getSummary() {
        return summary;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public void setId(int id) {
        this.id = id;
    }

    public enum DeviceType {
        BLE,
        WS,
        RAPID
    }
}
