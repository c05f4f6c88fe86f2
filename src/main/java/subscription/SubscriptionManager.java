package subscription;

import model.StationInfo;

/**
 * The program's premium check. The answer comes from the subscription store and is read again on
 * refresh; the location whose pages are open is kept for the premium gate.
 */
public class SubscriptionManager {
    private static SubscriptionManager instance;

    private boolean premium;
    private StationInfo currentLocation;

    public static synchronized SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager();
            instance.refresh();
        }
        return instance;
    }

    public void refresh() {
        premium = SubscriptionStore.hasActiveSubscription();
    }

    public boolean isPremium() {
        return premium;
    }

    public void setCurrentLocation(StationInfo location) {
        currentLocation = location;
    }

    public StationInfo getCurrentLocation() {
        return currentLocation;
    }
}
