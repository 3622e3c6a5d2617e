/*
 * Lets a scrollable child keep a gesture that its parent could otherwise take over. On each touch
 * it asks the direct parent to stop or resume intercepting, depending on the action. It returns
 * false, so the view still handles the event itself.
 */
package app.callback5;

import android.view.MotionEvent;
import android.view.View;

import com.example.test.ui.mine.activity.FeedBackActivity;
import com.example.test.ui.mine.activity.RingFeedBackActivity;

// Keeps the parent from intercepting touches while the view is pressed or dragged
public final class ScrollTouchListener implements View.OnTouchListener {
    /**
     * Both kinds run the same code; the value only selects one of two identical branches.
     */
    public final int kind;

    public ScrollTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                // ACTION_DOWN and ACTION_MOVE stop the parent from intercepting; ACTION_UP
                // hands interception back.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // getParent() must be non-null, so the view has to be attached when touched.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Only ACTION_UP clears the request; any other action leaves it as it was last
                // set.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event unconsumed, so the view's own scrolling and
                // clicks still run.
                return false;
            default:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
        }
    }
}
