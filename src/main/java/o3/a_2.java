package o3;

import android.view.View;

/** A view binding of the app's screens: b gives the root view of the bound layout. */
public interface a_2 {
    View b();
}
