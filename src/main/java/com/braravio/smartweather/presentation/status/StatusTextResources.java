/*
 * Supplies display strings for a hub's status: battery and signal states, a title, a good state,
 * and failure or lightning messages per sensor.
 */
package com.braravio.smartweather.presentation.status;

public interface StatusTextResources {
    String batteryGoodText();

    String batteryEcoText();

    String batteryPowerSaveText();

    String batteryReplaceText();

    String signalGoodText();

    String signalWeakText();

    String signalStrongText();

    String hubTitle();

    String goodText();

    String pressureFailedText();

    String temperatureFailedText();

    String rhFailedText();

    String windFailedText();

    String uvFailedText();

    String lightningFailedText();

    String lightningDisturberText();

    String lightningNoiseText();

    String precipFailedText();
}
