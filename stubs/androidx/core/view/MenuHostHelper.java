// Stand-in for androidx.core:core (MenuHostHelper): keeps the menu providers of a menu host.
package androidx.core.view;

import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHostHelper {
    /** The providers added, in order. */
    public final CopyOnWriteArrayList<Object> b = new CopyOnWriteArrayList<>();
}
