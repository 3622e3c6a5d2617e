// Stand-in for androidx.appcompat:appcompat (ActionMenuView): a row of action items.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    /** The presenter of its items, the menu callback and the item click listener, once set. */
    public ActionMenuPresenter t;
    public j.i_2 v;
    public Object A;

    public ActionMenuView(Context context) {
        this(context, null);
    }

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
