/*
 * Binds a list of stations to RecyclerView rows inflated from item_station, each with a title and
 * an icon picked from the station key. Tapping an item row opens EditDeviceFragment for that
 * station's key, together with the deviceId given to the constructor. The action button on the red
 * row variant calls the base class's removeItemAt. removeItem asks StationManager to delete the
 * device and, on success, shows an update notification keyed by the location id the device had.
 * The context has to be an AppCompatActivity, because the edit action casts it to reach the
 * fragment manager.
 */
package adapters;

import app.notification.NotificationUtils;
import app.station.manager.AuthSession;
import app.station.manager.StationManager;
import app.validation.SensorStringUtils;
import app.weather.TimeZoneUtils;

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
import android.widget.TextView;

import callback.ResultCallback;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.settings.EditDeviceFragment;

import listing.ListAdapterBase;
import listing.ListItem;

import java.util.List;

public class StationListAdapter extends ListAdapterBase {

    private final Context context;
    private final List<ListItem> stations;
    /**
     * Passed unchanged to every EditDeviceFragment this adapter opens.
     */
    private String deviceId;

    public StationListAdapter(Context context, List<ListItem> stationsList, String deviceId) {
        super(stationsList);
        this.context = context;
        this.stations = stationsList;
        this.deviceId = deviceId;
    }

    @Override
    public StationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_station, parent, false);
        return new StationViewHolder(itemView);
    }

    private void onEditClicked(StationViewHolder stationViewHolder, View v) {
        // Reads the holder's position at click time, so the key belongs to whatever item the row
        // shows now.
        int currentPosition = stationViewHolder.getAdapterPosition();
        Fragment editDeviceFragment = EditDeviceFragment.newInstance(false, stations.get(currentPosition).getKey(), this.deviceId);
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Uses the same animations and back-stack handling as the location list, under the name
        // editStation, so Back returns to the list.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right2, R.anim.slide_out_left, R.anim.slide_in_left2, R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.content_frame, editDeviceFragment, "editStation");
        fragmentTransaction.addToBackStack("editStation");
        fragmentTransaction.commit();
    }

    private void onActionClicked(int position, View v) {
        removeItemAt(position);
    }



    @Override
    public void removeItem(ListItem item) {
        // The location id is read before the delete is requested and kept in a final local, so the
        // callback can use it as the notification id.
        final int notificationId = StationManager.getInstance(context).getDevice(item.getId()).getLocationId();
        StationManager.getInstance(context).deleteDevice(false, AuthSession.getInstance().getUserId(), item.getId(), new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer deviceId) {

                // The static accessor hands the adapter's context to the anonymous callback. The
                // local name shadows the field.
                Context context = getContext(StationListAdapter.this);
                NotificationUtils.showUpdateNotification(context, notificationId);
            }

            @Override
            public void onError(Exception e) {
            }


        });
    }

    /**
     * Package-level static accessor for the private context, used from the deletion callback.
     */
    static Context getContext(StationListAdapter stationListAdapter) {
        return stationListAdapter.context;
    }

    /**
     * Resets the background, title and icon visibility and action button on every bind, because a holder
     * last used for an add row arrives with these changed.
     */
    @Override
    public void bindItemRow(RecyclerView.ViewHolder holder, int position) {
        StationViewHolder stationViewHolder = (StationViewHolder) holder;
        int listItemBackground=  ContextCompat.getColor(holder.itemView.getContext(), R.color.list_item_background);
        holder.itemView.setBackgroundColor(listItemBackground);
        stationViewHolder.titleView.setVisibility(View.VISIBLE);
        stationViewHolder.iconView.setVisibility(View.VISIBLE);
        stationViewHolder.actionButton.setVisibility(View.GONE);
        // The icon image is not set here; it is set only in onBindViewHolder.
        ListItem currentItem = stations.get(position);
        stationViewHolder.titleView.setText(currentItem.getTitle());


        // Passes the holder rather than a position, so onEditClicked works out the position when
        // the tap happens.
        holder.itemView.setOnClickListener(v -> {
            onEditClicked(stationViewHolder, v);
        });
    }


    /**
     * The add row shows only the action button, on a red background. Title and icon are hidden
     * until bindItemRow shows them again.
     */
    @Override
    public void bindAddRow(RecyclerView.ViewHolder holder, int position) {

        StationViewHolder stationViewHolder = (StationViewHolder) holder;
        stationViewHolder.itemView.setBackgroundColor(Color.RED);
        stationViewHolder.titleView.setVisibility(View.GONE);
        stationViewHolder.iconView.setVisibility(View.GONE);
        stationViewHolder.actionButton.setVisibility(View.VISIBLE);
        // The position is read at click time and handed to removeItemAt.
        stationViewHolder.actionButton.setOnClickListener(v -> onActionClicked(stationViewHolder.getAdapterPosition(), v));
    }


    /**
     * iconView is an AppCompatImageView here and holds the icon set in onBindViewHolder.
     */
    public class StationViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final Button actionButton;
        final AppCompatImageView iconView;

        public StationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.station_item_title_textview);
            actionButton = itemView.findViewById(R.id.action_button);
            iconView = itemView.findViewById(R.id.station_item_notify_icon_imageview);

        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ListItem currentItem = stations.get(position);
        // After the base binding, the title and icon are written from the same list item. The icon
        // resource comes from TimeZoneUtils.iconFor applied to the part of the key returned by
        // SensorStringUtils.prefixBeforeDash.
        int iconResource = TimeZoneUtils.iconFor(SensorStringUtils.prefixBeforeDash(currentItem.getKey()));
        StationViewHolder stationViewHolder = (StationViewHolder) holder;
        stationViewHolder.titleView.setText(currentItem.getTitle());
        stationViewHolder.iconView.setImageResource(iconResource);
    }
}
