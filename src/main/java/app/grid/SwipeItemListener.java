package app.grid;

/** Hears a tap on a row's swipe menu action; position is the row's place in the list. */
public interface SwipeItemListener {
    void onItemSwiped(SwipeViewHolder viewHolder, int position);
}
