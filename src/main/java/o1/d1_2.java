package o1;

import android.view.View;

import java.util.WeakHashMap;

/** State that the view helpers keep for each view, held weakly by view. */
public final class d1_2 {
    public static final WeakHashMap<View, Object> a = new WeakHashMap<>();

    private d1_2() {
    }
}
