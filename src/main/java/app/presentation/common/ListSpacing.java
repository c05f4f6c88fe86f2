package app.presentation.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the rows of a list, with an optional divider line of a given height and colour
 * drawn under each row but the last. A bottom spacing of -1 means "same as between rows".
 */
public class ListSpacing extends RecyclerView.ItemDecoration {

    private final Paint dividerPaint = new Paint();
    private final int dividerHeight;
    private int spacing;
    private int bottomSpacing = -1;

    /** Spacing alone, without a divider. */
    public ListSpacing(int spacing) {
        this(spacing, 0, 0);
    }

    public ListSpacing(int spacing, int dividerHeight, int dividerColor) {
        this.spacing = spacing;
        this.dividerHeight = dividerHeight;
        dividerPaint.setColor(dividerColor);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setBottomSpacing(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    /** Back to no spacing between rows and a bottom spacing like the rows'. */
    public void reset() {
        spacing = 0;
        bottomSpacing = -1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        outRect.bottom = last && bottomSpacing >= 0 ? bottomSpacing : spacing + (last ? 0 : dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (dividerHeight <= 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            float top = child.getBottom() + spacing;
            canvas.drawRect(child.getLeft(), top, child.getRight(), top + dividerHeight, dividerPaint);
        }
    }
}
