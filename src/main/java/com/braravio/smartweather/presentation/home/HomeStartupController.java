/*
 * Sets the home header when started. With no stored locations it sends the host to the splash
 * screen; otherwise it shows the selected station's name. It always shows the default page last.
 */
package com.braravio.smartweather.presentation.home;

import app.station.manager.StationManager;
import model.StationInfo;
import id.LocationPreferences;

class HomeStartupController {
    private final HomeView host;

    HomeStartupController(HomeView host)
    {
        this.host = host;
    }

    public void start()
    {
        LocationPreferences locationPreferences = new LocationPreferences(host.getHostContext());

        StationInfo station = StationManager.getInstance(host.getHostContext()).getLocation(
                locationPreferences.getId());

        // Without any location the user is sent back to the splash screen
        if(StationManager.getInstance(host.getHostContext()).getLocations().size() == 0) {
            host.navigateToSplash();
        }
        else {
            // A stored id with no matching station falls back to the host's own title.
            if(station != null) {
                host.showLocation(station.getName());
            }
            else {
                host.showLocation(host.getTitle());
            }
        }

        host.showDefaultPage();
    }

    public void stop() {
    }
}
