/*
 * Turns a stored obs_sky row into three home cards: rain, wind and light. Each card has its own
 * public builder and is tied to the device through forDevice. toCards calls the builders in that
 * order. StormObservation overrides toRainCard, and toCards calls it through the object, so a
 * storm row's list carries that row's own rain card.
 */
package observation;

import app.ui.cards.ForecastCard;
import app.ui.cards.LightCard;
import app.ui.cards.RainCard;
import app.ui.cards.WindCard;

import java.util.ArrayList;
import java.util.List;

/**
 * An obs_sky row: light, UV, rain and wind.
 */
public class SkyObservation extends Observation {

    /**
     * Kept as stored, in the row's units. Any of these may be -9999 for a missing value; it is
     * passed to the cards unchanged.
     */
    private final int lux;
    private final float uv;
    private final float rain;
    private final float windLull;
    private final float windAverage;
    private final float windGust;
    private final float windDirection;
    private final int solarRadiation;

    public SkyObservation(String serial, String type, int timestamp, int lux, float uv, float rain,
                          float windLull, float windAverage, float windGust, float windDirection,
                          int solarRadiation) {
        super(serial, type, timestamp);
        this.lux = lux;
        this.uv = uv;
        this.rain = rain;
        this.windLull = windLull;
        this.windAverage = windAverage;
        this.windGust = windGust;
        this.windDirection = windDirection;
        this.solarRadiation = solarRadiation;
    }

    public int getLux() {
        return lux;
    }

    public float getUv() {
        return uv;
    }

    public float getRain() {
        return rain;
    }

    public float getWindLull() {
        return windLull;
    }

    public float getWindAverage() {
        return windAverage;
    }

    public float getWindGust() {
        return windGust;
    }

    public float getWindDirection() {
        return windDirection;
    }

    public int getSolarRadiation() {
        return solarRadiation;
    }

    /**
     * The stored amount is the rain of the observation interval, which the card shows as the
     * intensity; the accumulations are not stored.
     */
    public RainCard toRainCard(int deviceId) {
        // The four slots after the interval amount get -9999, the missing-value mark, so those
        // accumulations count as absent rather than zero.
        return forDevice(new RainCard(getTimestamp(), getSerial(), rain,
                -9999f, -9999f, -9999f, -9999f), deviceId);
    }

    public WindCard toWindCard(int deviceId) {
        return forDevice(new WindCard(getTimestamp(), getSerial(), windDirection, windAverage,
                windLull, windGust), deviceId);
    }

    /** In the order LightCard.applyData fills it from a live observation: UV, lux, solar radiation. */
    public LightCard toLightCard(int deviceId) {
        return forDevice(new LightCard(getTimestamp(), getSerial(), uv, lux, solarRadiation), deviceId);
    }

    @Override
    public List<ForecastCard> toCards(int deviceId) {
        // Each call builds a new list, so a caller can add to it or reorder it without touching
        // the cards of another call.
        List<ForecastCard> cards = new ArrayList<>();
        cards.add(toRainCard(deviceId));
        cards.add(toWindCard(deviceId));
        cards.add(toLightCard(deviceId));
        return cards;
    }
}
