// The app's short-named RecyclerView class (the stand-in in stubs/ builds on it): the staggered grid's item layout params: e is the
// span the item sits in and f whether it spans the full width.
package androidx.recyclerview.widget;

public class d2_2 extends RecyclerView.LayoutParams {
    public h2_2 e;
    public boolean f;

    public d2_2(int width, int height) {
        super(width, height);
    }
}
