package j;

/** A menu handed to an i_2 callback. */
public class k_2 {
    private boolean preventDispatching;
    private boolean itemsChangedWhilePrevented;

    /** Holds item-change notices back while the menu is rebuilt. */
    public void stopDispatchingItemsChanged() {
        if (!preventDispatching) {
            preventDispatching = true;
            itemsChangedWhilePrevented = false;
        }
    }

    /** Lets notices through again, and sends one if items changed in the meantime. */
    public void startDispatchingItemsChanged() {
        preventDispatching = false;
        if (itemsChangedWhilePrevented) {
            itemsChangedWhilePrevented = false;
            onItemsChanged();
        }
    }

    public void onItemsChanged() {
        if (preventDispatching) {
            itemsChangedWhilePrevented = true;
        }
    }
}
