// The app's short-named RecyclerView class (the stand-in in stubs/ builds on it): the item decoration under the name the
// app's decorations extend: e gives an item's offsets and f draws under the items.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public abstract class f1_2 extends RecyclerView.ItemDecoration {
    public void e(Rect outRect, View view, RecyclerView parent, v1_2 state) {
        outRect.set(0, 0, 0, 0);
    }

    public void f(Canvas canvas, RecyclerView parent) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        e(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        f(c, parent);
    }
}
