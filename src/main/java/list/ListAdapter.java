/*
 * Builds a RecyclerView from a caller-owned list of ListItem. Each item's type picks both the
 * layout and whether a tap does anything. The adapter keeps no copy of the list, so the caller
 * must call the notify methods after changing it.
 */
package list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braravio.smartweather.R;

import java.util.List;

/**
 * Section headers (type 0) and selectable rows (type 1); a tap on a row goes to the listener.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.RowHolder> {

    public interface OnItemClickListener {
        void onItemClick(ListItem item);
    }

    private final List<ListItem> items;
    private OnItemClickListener listener;

    public ListAdapter(List<ListItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A type of 0 gives a header; any other value is laid out and bound as a selectable row.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.list_header_row : R.layout.list_item_row;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ListItem item = items.get(position);
        holder.text.setText(item.getText());
        if (item.getType() == 0) {
            // Holders are recycled between types, so a header must drop any click handler left
            // from an earlier row.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setOnClickListener(v -> {
                // The field is read at tap time, so a listener set after binding still gets taps,
                // and taps before any listener is set are dropped.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(View view) {
            super(view);
            // Both layouts must contain a view with this id, because binding sets its text for
            // either type.
            text = view.findViewById(R.id.list_row_text);
        }
    }
}
