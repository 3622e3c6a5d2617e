// Stand-in for androidx.constraintlayout:constraintlayout (Carousel helper): kept with the MotionLayout it drives
// and the number of items it shows.
package androidx.constraintlayout.helper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import androidx.constraintlayout.motion.widget.MotionLayout;

public class Carousel extends View {
    /** The MotionLayout that holds this carousel. */
    public MotionLayout o;
    /** The number of items (adapter count). */
    public int n;

    public Carousel(Context context) {
        super(context);
    }

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof MotionLayout) o = (MotionLayout) getParent();
    }
}
