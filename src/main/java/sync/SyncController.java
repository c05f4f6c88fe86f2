package sync;

import model.StationInfo;

/**
 * Follows the public-data page's station: sharing that was on when the page opened and has been
 * turned off there still has to be removed from the server.
 */
public class SyncController {
    private static SyncController instance;

    private StationInfo station;
    private boolean sharedWhenAttached;

    public static synchronized SyncController getInstance() {
        if (instance == null) {
            instance = new SyncController();
        }
        return instance;
    }

    public void attach(StationInfo station) {
        this.station = station;
        this.sharedWhenAttached = station != null && station.getShareWithWf() == 1;
    }

    public boolean isSyncing() {
        return station != null && sharedWhenAttached && station.getShareWithWf() == 0;
    }

    public void stopSync() {
        station = null;
        sharedWhenAttached = false;
    }
}
