// The app's short-named RecyclerView class (the stand-in in stubs/ builds on it): the layout manager under the name the app's code uses.
package androidx.recyclerview.widget;

public abstract class h1_2 {
}
