// Stand-in for androidx.constraintlayout:constraintlayout (MotionLayout): a ConstraintLayout with a transition
// progress from 0 (start) to 1 (end); no scene animation.
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

public class MotionLayout extends ConstraintLayout {
    private float progress;

    public MotionLayout(Context context) {
        super(context);
    }

    public MotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float pos) {
        progress = Math.max(0f, Math.min(1f, pos));
        requestLayout();
    }

    public float getProgress() {
        return progress;
    }

    public void transitionToStart() {
        setProgress(0f);
    }

    public void transitionToEnd() {
        setProgress(1f);
    }
}
