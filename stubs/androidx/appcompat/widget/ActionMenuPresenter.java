// Stand-in for androidx.appcompat:appcompat (ActionMenuPresenter): presents an ActionMenuView's items; this
// stand-in shows no overflow menu.
package androidx.appcompat.widget;

public class ActionMenuPresenter {
    /** Hides the overflow menu; false, as no overflow menu is ever shown here. */
    public boolean j() {
        return false;
    }
}
