package j;

import android.view.MenuItem;

/** Told of a menu's mode change (d) and of an item picked in it (h, true when handled). */
public interface i_2 {
    void d(k_2 menu);

    boolean h(k_2 menu, MenuItem item);
}
