package app.ui.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * A {@link View.OnTouchListener} which always consumes touch events ({@code true})
 * or always passes them on ({@code false}).
 */
public final class ConstantTouchListener implements View.OnTouchListener {

    /**
     * 0 consumes every event and 1 passes every event on. Any other value behaves like 0.
     */
    public final int mode;

    public ConstantTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:  return true;
            case 1:  return false;
            default: return true;
        }
    }
}
