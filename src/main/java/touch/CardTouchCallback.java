/*
 * Hands RecyclerView drag and swipe gestures to a CardReorderListener: each drag step becomes
 * onItemMove and each swipe becomes onItemDismissed. The dragging flag links onSelectedChanged to
 * clearView, so onDragFinished fires once per drag and not after a swipe.
 */
package touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.home.reorder.CardReorderListener;

/**
 * Long-press drag up and down, and swipe left or right, on the home card list. Moves and swipes
 * are handed to the listener; the end of a drag is reported once the card is dropped.
 */
public class CardTouchCallback extends ItemTouchHelper.Callback {

    private final CardReorderListener listener;
    private boolean dragging;

    public CardTouchCallback(CardReorderListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // The listener's answer tells ItemTouchHelper whether the move happened; false leaves the
        // card where it was.
        return listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemDismissed(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragging = true;
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView also runs after a swipe, so the flag limits onDragFinished to drags and is
        // reset for the next gesture.
        if (dragging) {
            dragging = false;
            listener.onDragFinished();
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
}
