// The app's short-named RecyclerView class (the stand-in in stubs/ builds on it): the grid's span size lookup under the name the
// app's code uses.
package androidx.recyclerview.widget;

public abstract class c0_2 {
    public abstract int getSpanSize(int position);

    public abstract int getSpanIndex(int position, int spanCount);

    public abstract int getSpanGroupIndex(int adapterPosition, int spanCount);
}
