package overlay;

import android.view.View;

/**
 * Shows a view over the screen; contentView is that view.
 */
public interface OverlayHost {
    View contentView();
}
