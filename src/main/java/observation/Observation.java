package observation;

import app.ui.cards.ForecastCard;

import java.util.List;

/**
 * One stored observation row (obs_air, obs_sky or obs_storm), read back by ObservationReader.
 * Values are in the units they were stored in; -9999 marks a missing value.
 */
public abstract class Observation {

    private final String serial;
    private final String type;
    private final int timestamp;

    protected Observation(String serial, String type, int timestamp) {
        this.serial = serial;
        this.type = type;
        this.timestamp = timestamp;
    }

    public String getSerial() {
        return serial;
    }

    public String getType() {
        return type;
    }

    public int getTimestamp() {
        return timestamp;
    }

    /**
     * The home-screen cards this observation fills, each titled with the serial and tied to the
     * given device id.
     */
    public abstract List<ForecastCard> toCards(int deviceId);

    protected <T extends ForecastCard> T forDevice(T card, int deviceId) {
        card.setPosition(deviceId);
        return card;
    }
}
