// The app's short-named RecyclerView class (the stand-in in stubs/ builds on it): one span of the staggered grid; e is its index.
package androidx.recyclerview.widget;

public class h2_2 {
    public int e;

    public h2_2(int index) {
        e = index;
    }
}
