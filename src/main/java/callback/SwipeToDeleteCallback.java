package callback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of a list's touch handling where swiping a row asks to delete it: while a row is swiped,
 * the uncovered part behind it is painted red. Subclasses give the movement flags, the move and the
 * swipe handling.
 */
public abstract class SwipeToDeleteCallback extends ItemTouchHelper.Callback {

    private final Paint background = new Paint();

    public SwipeToDeleteCallback(Context context) {
        background.setColor(Color.RED);
    }

    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
            boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX != 0) {
            View row = viewHolder.itemView;
            float left = dX > 0 ? row.getLeft() : row.getRight() + dX;
            float right = dX > 0 ? row.getLeft() + dX : row.getRight();
            canvas.drawRect(left, row.getTop(), right, row.getBottom(), background);
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
