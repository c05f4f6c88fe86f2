package app.home.reorder;

/**
 * Receives the drag and swipe gestures on the home card list.
 */
public interface CardReorderListener {

    /** A card is dragged from one position to another; false refuses the move. */
    boolean onItemMove(int fromPosition, int toPosition);

    /** A card is swiped away. */
    void onItemDismissed(int position);

    /** A drag has ended and the card was dropped. */
    void onDragFinished();
}
