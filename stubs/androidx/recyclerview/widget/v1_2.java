// Part of the RecyclerView stand-in (androidx.recyclerview:recyclerview): the layout state, whose b() is the item count.
package androidx.recyclerview.widget;

public abstract class v1_2 {
    public abstract int b();
}
