package app.view;

import android.view.View;
import android.view.ViewGroup;

/** A stand-in view drawn in an overlay while its original moves during a transition. */
public interface GhostOverlay {
    void setVisibility(int visibility);

    void reserveViewTransition(ViewGroup group, View view);
}
