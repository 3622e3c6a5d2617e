package accessibility;

import android.view.View;

/** An accessibility action on a view: performs it and tells whether it was handled. */
public interface ViewCommand {
    boolean onClick(View view);
}
