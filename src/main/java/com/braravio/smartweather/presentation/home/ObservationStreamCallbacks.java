/*
 * Lets the home screen report when an observation stream starts and stops. The nested class writes
 * a debug log line for each event and does nothing else.
 */
package com.braravio.smartweather.presentation.home;

import logging.Logger2;

interface ObservationStreamCallbacks {
    void onStreamStarted();
    void onStreamStopped();

    // Fallback that only logs when the parent activity provides no callbacks
    class UnimplementedObservationStreamCallbacks implements ObservationStreamCallbacks {
        @Override
        public void onStreamStarted() {
            Logger2.d("ObservationStreamCallbacks not implemented in parent activity");
        }

        @Override
        public void onStreamStopped() {
            Logger2.d("ObservationStreamCallbacks not implemented in parent activity");
        }
    }
}
