// The app's short-named RecyclerView class (the stand-in in stubs/ builds on it): the adapter under the name the app's code uses.
package androidx.recyclerview.widget;

public abstract class z0_2 {
    public abstract int getItemCount();
}
