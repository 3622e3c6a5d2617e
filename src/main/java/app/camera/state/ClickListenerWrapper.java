package app.camera.state;

import android.view.View;

/**
 * Hands a click on an info view's OTA label on to the listener the screen set. kind names the view
 * that made it (0 the watch info view, 1 the ring info view); both forward the clicked view.
 */
public final class ClickListenerWrapper implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final int kind;

    public ClickListenerWrapper(View.OnClickListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
