package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListView;

/** The list of a drop-down popup; l is the pending runnable that resolves the hovered row. */
public class u1_2 extends ListView {
    public Runnable l;

    public u1_2(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
