/*
 * Receiver of forwarded activity-style lifecycle calls, some of which LifecycleHelper queues until
 * an implementation is available.
 */
package lifecycle;

import android.os.Bundle;

public interface LifecycleDelegate {
    void onDestroy();

    void onResume();

    void onPause();

    void onStop();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onLowMemory();

    void onCreate(Bundle savedInstanceState);
}
