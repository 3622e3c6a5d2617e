// The app's short-named RecyclerView class (the stand-in in stubs/ builds on it): the layout state, whose b() is the item count.
package androidx.recyclerview.widget;

public abstract class v1_2 {
    public abstract int b();
}
