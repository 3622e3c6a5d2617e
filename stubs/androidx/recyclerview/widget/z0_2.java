// Part of the RecyclerView stand-in (androidx.recyclerview:recyclerview): the adapter under the name the app's code uses.
package androidx.recyclerview.widget;

public abstract class z0_2 {
    public abstract int getItemCount();
}
