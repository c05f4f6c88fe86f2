/*
 * Callback that receives the ForecastCard the user selected.
 */
package com.braravio.smartweather.presentation.home;

import app.ui.cards.ForecastCard;

public interface ItemSelectionListener {
    void onItemSelected(ForecastCard item);
}
