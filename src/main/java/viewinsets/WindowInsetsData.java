package viewinsets;

import android.graphics.Insets;
import android.view.WindowInsets;

/**
 * The window insets a view is handed, as AndroidX's WindowInsetsCompat hands them: {@code impl}
 * answers by type mask (7 is the system bars: status, navigation and caption bar).
 */
public final class WindowInsetsData {
    public final WindowInsets insets;
    public final Impl impl = new Impl();

    public WindowInsetsData(WindowInsets insets) {
        this.insets = insets;
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    public int getSystemWindowInsetTop() {
        return insets.getSystemWindowInsetTop();
    }

    public final class Impl {
        public Insets getInsets(int typeMask) {
            return insets.getInsets(typeMask);
        }

        public WindowInsetsData consume() {
            return new WindowInsetsData(WindowInsets.CONSUMED);
        }

        public boolean isConsumed() {
            return insets.isConsumed();
        }
    }
}
