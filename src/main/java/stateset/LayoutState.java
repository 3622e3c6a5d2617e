package stateset;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import androidx.constraintlayout.widget.R;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * One State of a state set: its id, the constraint set it applies, and the size variants read after
 * it, which may replace that constraint set.
 */
public final class LayoutState {
    public int id;
    public int constraintId = -1;
    public final ArrayList<LayoutVariant> variants = new ArrayList<>();

    public LayoutState(Context context, XmlPullParser parser) {
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.State);
        for (int i = 0; i < a.getIndexCount(); i++) {
            int index = a.getIndex(i);
            if (index == R.styleable.State_android_id) {
                id = a.getResourceId(index, id);
            } else if (index == R.styleable.State_constraints) {
                constraintId = a.getResourceId(index, constraintId);
            }
        }
        a.recycle();
    }
}
