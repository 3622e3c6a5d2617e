package app.dispatch2;

import android.view.View;
import android.widget.LinearLayout;

/**
 * A holder shared by several unrelated jobs; kind tells them apart. Kind 13 holds the ring main
 * screen's content column with its two bottom tab bars (the day tabs and the sleep tabs).
 */
public final class EglContextHolder {
    public final int kind;
    public final LinearLayout root;
    public final View mainTabView;
    public final View mainTabViewSleep;
    /** For camera work: the holder of the camera, and whether the work already ran. */
    public Object owner;
    public final java.util.concurrent.atomic.AtomicBoolean executed = new java.util.concurrent.atomic.AtomicBoolean();

    public EglContextHolder(LinearLayout root, int kind, View mainTabView, View mainTabViewSleep) {
        this.root = root;
        this.kind = kind;
        this.mainTabView = mainTabView;
        this.mainTabViewSleep = mainTabViewSleep;
    }
}
