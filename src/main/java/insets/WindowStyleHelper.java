/*
 * On API 30 and later the light-bar setting goes through the window's insets controller. Earlier
 * versions toggle a flag in the decor view's system UI visibility. Either way only the one bar's
 * bit changes.
 */
package insets;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/** Sets whether a window's status and navigation bars draw dark icons for a light background. */
public final class WindowStyleHelper {
    private final Window window;

    public WindowStyleHelper(Window window) {
        this.window = window;
    }

    public void setLightStatusBars(boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            appearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light);
        } else {
            uiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
        }
    }

    public void setLightNavigationBars(boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            appearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light);
        } else {
            uiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
        }
    }

    private void appearance(int mask, boolean on) {
        WindowInsetsController controller = window.getInsetsController();
        // The mask passed as the second argument limits the change to that bit, and passing 0
        // clears it. A null controller leaves the bars unchanged.
        if (controller != null) controller.setSystemBarsAppearance(on ? mask : 0, mask);
    }

    @SuppressWarnings("deprecation")
    private void uiFlag(int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // With flags 0b1010 and flag 0b0010, on gives 0b1010 and off gives 0b1000, and the other
        // bits stay as they were.
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
