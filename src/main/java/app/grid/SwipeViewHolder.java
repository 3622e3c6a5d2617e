package app.grid;

/** The open swipe menu of one row, as its listener sees it. */
public interface SwipeViewHolder {
    /** Slides the row's menu shut. */
    void close();
}
