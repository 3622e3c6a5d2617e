// Part of the RecyclerView stand-in (androidx.recyclerview:recyclerview): the layout manager under the name the app's code uses.
package androidx.recyclerview.widget;

public abstract class h1_2 {
}
