/*
 * Binds a list of locations to RecyclerView rows inflated from item_location and handles their
 * edit and delete actions. The list given to the constructor is both passed to ListAdapterBase and
 * kept as locations, and every position read here indexes that list. Tapping an item row opens
 * EditLocationFragment for that location's id, and the action button on the red row variant calls
 * the base class's removeItemAt. removeItem deletes the hub device linked to the location when
 * StationManager finds one, then deletes the location, and clears the location's notified flag and
 * notification. The context must be an AppCompatActivity, because the edit action casts it to
 * reach the fragment manager.
 */
package adapters;

import app.ble.DeviceManager;
import app.notification.NotificationPrefs;
import app.notification.NotificationUtils;
import app.presentation.common.ColorIndicator;
import app.station.manager.AuthSession;
import app.station.manager.StationManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.settings.EditLocationFragment;

import listing.ListAdapterBase;
import listing.ListItem;

import java.util.List;

public class LocationListAdapter extends ListAdapterBase {

    /**
     * Used for StationManager, for notification calls and, through a cast, for the fragment
     * manager, so it has to be the hosting AppCompatActivity.
     */
    private final Context context;
    private final List<ListItem> locations;

    public LocationListAdapter(Context context, List<ListItem> locationsList) {
        super(locationsList);
        this.context = context;
        this.locations = locationsList;
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_location, parent, false);
        return new LocationViewHolder(itemView);
    }

    /**
     * Opens the edit screen for the location at the position the row holds when clicked, passing
     * that item's id.
     */
    private void onEditClicked(int position, View v) {
        Fragment editLocationFragment = EditLocationFragment.newInstance(locations.get(position).getId());
        // Throws ClassCastException if the adapter was built with a context that is not an
        // AppCompatActivity.
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right2, R.anim.slide_out_left,
                R.anim.slide_in_left2, R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.content_frame, editLocationFragment, "editLocation");
        // The four-argument animation call also sets the pop animations, so Back removes the edit
        // screen with the reverse slide and returns to the list.
        fragmentTransaction.addToBackStack("editLocation");
        fragmentTransaction.commit();
    }

    private void onDeleteClicked(int position, View v) {
        removeItemAt(position);
    }



    @Override
    public void removeItem(ListItem item) {
        StationManager stationManager = StationManager.getInstance(context);
        // Finds the hub serial for the location and then the device id for that serial. A result
        // of -1 is taken to mean no device, and in that case only the location is deleted.
        String serial = stationManager.getHubSerialForLocation(item.getId());
        final int deviceId = stationManager.getDeviceIdBySerial(serial);
        if (deviceId != -1) {
            stationManager.deleteDevice(true, AuthSession.getInstance().getUserId(), deviceId, null);
            DeviceManager.INSTANCE.removeDevice(serial);
        }
        stationManager.deleteLocation(false, AuthSession.getInstance().getUserId(), item.getId(), null);
        // The location id also keys the notified flag and the notification, so both are cleared
        // for the same location that was just deleted.
        NotificationPrefs.setStationNotified(context, item.getId(), false);
        NotificationUtils.cancelNotification(context, item.getId());
    }



    @Override
    public void bindItemRow(RecyclerView.ViewHolder holder, int position){
        LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
        // Every visual property that bindAddRow changes is reset here, because RecyclerView may
        // hand back a holder that was last bound as the red action row.
        int listItemBackground=  ContextCompat.getColor(holder.itemView.getContext(), R.color.list_item_background);
        holder.itemView.setBackgroundColor(listItemBackground);
        locationViewHolder.titleView.setVisibility(View.VISIBLE);
        locationViewHolder.iconView.setVisibility(View.VISIBLE);
        locationViewHolder.actionButton.setVisibility(View.GONE);
        locationViewHolder.titleView.setText(locations.get(position).getTitle());
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens rather than captured at bind time, so a
            // row that has moved since binding opens the item now at its place.
            onEditClicked(locationViewHolder.getAdapterPosition(), v);
        });

        // getColor returns a resolved color value, not a resource id. That value is passed to
        // ColorIndicator together with the location id and is shown on iconView.
        int paletteId =     ContextCompat.getColor(holder.itemView.getContext(), R.color.location_palette);
        ColorIndicator colorIndicator = new ColorIndicator(locationViewHolder.iconView, null, locations.get(position).getId(), paletteId);
        colorIndicator.show();

    }

    @Override
    public void bindAddRow(RecyclerView.ViewHolder holder, int position){
        LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
        locationViewHolder.itemView.setBackgroundColor(Color.RED);
        locationViewHolder.iconView.setVisibility(View.GONE);
        locationViewHolder.titleView.setVisibility(View.GONE);
        locationViewHolder.actionButton.setVisibility(View.VISIBLE);
        // As with the edit click, the position is taken at click time and then handed to
        // removeItemAt.
        locationViewHolder.actionButton.setOnClickListener(v -> onDeleteClicked(locationViewHolder.getAdapterPosition(), v));
    }

    /**
     * Looks up its three views once at creation, so each bind only has to set their state.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final Button actionButton;
        final ImageView iconView;
        public LocationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.station_item_title_textview);
            actionButton = itemView.findViewById(R.id.action_button);
            iconView = itemView.findViewById(R.id.location_item_color_imageview);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Runs the base class's binding first. The title is then written again from the same list
        // item, so it is set even on rows where bindAddRow hid the title view.
        super.onBindViewHolder(holder, position);
        LocationViewHolder locationViewHolder = (LocationViewHolder) holder; 
        ListItem currentItem = locations.get(position);
        locationViewHolder.titleView.setText(currentItem.getTitle());
    }
}
