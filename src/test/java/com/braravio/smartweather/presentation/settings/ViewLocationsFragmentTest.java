/*
 * Drives the locations list fragment in a bare activity whose content view is a FrameLayout
 * carrying R.id.content_frame, the container the fragments replace into. Stations and devices are
 * saved through StationManager first. RecyclerViews are measured and laid out by hand, because
 * rows exist as children only after layout. One test follows the path from the station list to a
 * device's settings. The other swipes two rows and deletes them in turn, to check that the second
 * delete still hits the row that was tapped.
 */
package com.braravio.smartweather.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braravio.smartweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import adapters.LocationListAdapter;
import app.station.manager.StationManager;
import model.StationInfo;

/** Locations list, then a station's page, then its devices list, then a device's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewLocationsFragmentTest {

    /**
     * Without measure and layout the RecyclerView attaches no rows and getChildCount is 0. The raw
     * ints carry no mode bits, so they act as UNSPECIFIED specs, and layout then fixes the bounds
     * at 1080×1920.
     */
    private static RecyclerView laidOut(AppCompatActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void fromTheStationsListToADevicesSettings() {
        StationManager stations = StationManager.getInstance(RuntimeEnvironment.getApplication());
        stations.saveLocation(new StationInfo("Orchard Hill", "", 69, 0, 0, 40.1, -105.2, null, null, 1600.0, 0));
        // Device 691 (HB) and device 692 (ST) both belong to location 69.
        stations.saveDevice(691, "HB-00000691", "HB", 69);
        stations.saveDevice(692, "ST-00000692", "ST", 69);
        // Gives device 692 the name "Orchard mast", which the device settings page must show at
        // the end.
        stations.saveDeviceMetadata(692, 2.0, "outdoor", "Orchard mast", "", "1", "100", false);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.content_frame);
        activity.setContentView(frame);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new ViewLocationsFragment()).commitNow();

        RecyclerView locations = laidOut(activity, R.id.rv_locations);
        android.view.View orchard = null;
        // Scans only the rows attached by layout for the title; if none matches, orchard stays
        // null and the click throws.
        for (int i = 0; i < locations.getChildCount(); i++) {
            TextView title = locations.getChildAt(i).findViewById(R.id.station_item_title_textview);
            if ("Orchard Hill".contentEquals(title.getText())) orchard = locations.getChildAt(i);
        }
        orchard.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof EditLocationFragment);

        // row4 on the station page opens its devices list.
        activity.findViewById(R.id.row4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView devices = laidOut(activity, R.id.rv_devices);
        // Two devices are saved at this station, yet the list must hold exactly one item.
        assertEquals(1, devices.getAdapter().getItemCount());
        devices.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof EditDeviceFragment);
        assertEquals("Orchard mast", ((TextView) activity.findViewById(R.id.nameValue)).getText().toString());
    }

    /**
     * Returns the first attached row whose title matches, or null when no attached row has that
     * title.
     */
    private static android.view.View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.station_item_title_textview);
            if (title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void deletesTheSwipedRowAfterARowAboveWasDeleted() {
        StationManager stations = StationManager.getInstance(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"Alder", "Birch", "Cedar"}) {
            // name.charAt(0) widens to an int id, so Alder, Birch and Cedar get 65, 66 and 67.
            stations.saveLocation(new StationInfo(name, "", name.charAt(0), 0, 0, 40.1, -105.2, null, null, 1600.0, 0));
        }
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.content_frame);
        activity.setContentView(frame);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new ViewLocationsFragment()).commitNow();
        RecyclerView locations = laidOut(activity, R.id.rv_locations);
        // With no item animator, a removal changes the children at the next layout instead of
        // leaving animating rows attached.
        locations.setItemAnimator(null);
        android.view.View alder = row(locations, "Alder"), birch = row(locations, "Birch");

        // both rows swiped to their delete button, then Alder's, then Birch's tapped
        LocationListAdapter adapter = (LocationListAdapter) locations.getAdapter();
        // Both positions are read before anything is deleted, so both rows become pending removal.
        adapter.togglePendingRemoval(locations.getChildAdapterPosition(alder));
        adapter.togglePendingRemoval(locations.getChildAdapterPosition(birch));
        // Laying out again between steps rebinds the rows, so each button acts on the adapter's
        // current state.
        laidOut(activity, R.id.rv_locations);
        alder.findViewById(R.id.action_button).performClick();
        laidOut(activity, R.id.rv_locations);
        // After Alder goes, Birch has moved from position 1 to 0. This tap must delete Birch, not
        // whatever row now sits at Birch's old position.
        birch.findViewById(R.id.action_button).performClick();
        laidOut(activity, R.id.rv_locations);

        // The check is Birch gone and Cedar kept, which would fail if the stale position had
        // removed Cedar.
        assertTrue(row(locations, "Birch") == null && row(locations, "Cedar") != null);
    }
}
