// The app's short-named RecyclerView class (the stand-in in stubs/ builds on it): the view holder under the name the app's code uses.
package androidx.recyclerview.widget;

public abstract class y1_2 {
    public abstract int getAbsoluteAdapterPosition();
}
