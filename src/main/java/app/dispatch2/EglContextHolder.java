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

    public EglContextHolder(LinearLayout root, int kind, View mainTabView, View mainTabViewSleep) {
        this.root = root;
        this.kind = kind;
        this.mainTabView = mainTabView;
        this.mainTabViewSleep = mainTabViewSleep;
    }
}
