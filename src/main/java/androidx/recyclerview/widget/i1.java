// The app's short-named RecyclerView class (the stand-in in stubs/ builds on it): the item layout params (with margins) under the
// name the app's code uses.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class i1 extends ViewGroup.MarginLayoutParams {
    public i1(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public i1(int width, int height) {
        super(width, height);
    }

    public i1(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public i1(ViewGroup.LayoutParams source) {
        super(source);
    }
}
