package listing;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list whose rows can be swiped into a pending-removal state: such a row shows only its delete
 * button (bindAddRow), any other row its content (bindItemRow). Deleting takes the item out of the
 * shared list and hands it to removeItem.
 */
public abstract class ListAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ListItem> items;
    private final Set<ListItem> pendingRemoval = new HashSet<>();

    protected ListAdapterBase(List<ListItem> items) {
        this.items = items;
    }

    public abstract void removeItem(ListItem item);

    public abstract void bindItemRow(RecyclerView.ViewHolder holder, int position);

    public abstract void bindAddRow(RecyclerView.ViewHolder holder, int position);

    /** Shows the rows in the view one under another; a swipe to either side toggles a row's pending removal. */
    public void attachTo(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                togglePendingRemoval(holder.getAdapterPosition());
            }
        }).attachToRecyclerView(recyclerView);
    }

    /** Swiping a row shows its delete button; swiping it again brings the row back. */
    public void togglePendingRemoval(int position) {
        ListItem item = items.get(position);
        if (!pendingRemoval.remove(item)) {
            pendingRemoval.add(item);
        }
        notifyItemChanged(position);
    }

    public void removeItemAt(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        ListItem item = items.remove(position);
        pendingRemoval.remove(item);
        notifyItemRemoved(position);
        removeItem(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (pendingRemoval.contains(items.get(position))) {
            bindAddRow(holder, position);
        } else {
            bindItemRow(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
