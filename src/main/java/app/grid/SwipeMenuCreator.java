package app.grid;

/** Fills a row's swipe menus (left and right) when the list builds the row. */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu);
}
