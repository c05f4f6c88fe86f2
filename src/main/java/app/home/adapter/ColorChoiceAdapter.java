/*
 * Lists stations by name, each with a ColorIndicator built from its location id, and turns a tap
 * on a row into a location switch. onBindViewHolder fills the row and wires the click, and
 * onColorSelected writes the chosen id into LocationPreferences and then tells the
 * ColorPickerCallback that the selection changed.
 */
package app.home.adapter;

import model.StationInfo;
import app.presentation.common.ColorIndicator;
import app.presentation.common.ColorPickerCallback;
import id.LocationPreferences;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braravio.smartweather.R;

import java.util.List;

public class ColorChoiceAdapter extends RecyclerView.Adapter<ColorChoiceAdapter.ColorViewHolder> {

    private ColorPickerCallback listener;
    private List<StationInfo> items;

    public ColorChoiceAdapter(List<StationInfo> mItems, ColorPickerCallback listener) {
        this.listener = listener;
        this.items = mItems;
    }


    /**
     * Receives the station's location id under the parameter normalizedTextColorId. The
     * preferences are written first, so they already hold the new id, the user location turned off
     * and type 0 when the listener runs. The listener is called without a null check.
     */
    private void onColorSelected(LocationPreferences pref, int normalizedTextColorId, View v) {
        pref.setId(normalizedTextColorId);
        pref.setUserLocationActive(false);
        pref.setType(0);
        listener.onSelectionChanged();
    }

    @Override
    public void onBindViewHolder(final ColorViewHolder holder, int position) {
        final String stationName = items.get(position).getName();
        final int id = items.get(position).getLocationId();
        // A LocationPreferences is created from the row's context on each bind, and the click
        // lambda captures it along with this bind's name and id.
        final LocationPreferences pref = new LocationPreferences(holder.itemView.getContext());

        holder.locationText.setText(stationName);

        holder.itemView.setOnClickListener(v -> onColorSelected(pref, id, v));
        int strokeColorId = ContextCompat.getColor(holder.itemView.getContext(), R.color.gainsborough);
        // The location id goes to ColorIndicator together with gainsborough as the stroke colour.
        new ColorIndicator(holder.iconView, null, id, strokeColorId).show();
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        final TextView locationText;
        final ImageView iconView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            locationText = itemView.findViewById(R.id.location);
            iconView = itemView.findViewById(R.id.locationIcon);
        }
    }
}
