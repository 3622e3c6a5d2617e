// Part of the RecyclerView stand-in (androidx.recyclerview:recyclerview): the view holder under the name the app's code uses.
package androidx.recyclerview.widget;

public abstract class y1_2 {
    public abstract int getAbsoluteAdapterPosition();
}
