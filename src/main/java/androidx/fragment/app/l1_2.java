package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.o_2;

import paging.ItemList;

/**
 * Background step of a paged list update for differ f: it compares the old list c with the
 * snapshot d of the new list e, then hands the difference back to the main thread, where an e_2
 * of kind 9 applies it if b is still the latest generation.
 */
public final class l1_2 implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Object f;
    public final Object c;
    public final Object d;
    public final int b;
    public final Object e;
    public final int kind;

    public l1_2(Object f, Object c, Object d, int b, Object e, int kind) {
        this.f = f;
        this.c = c;
        this.d = d;
        this.b = b;
        this.e = e;
        this.kind = kind;
    }

    @Override
    public void run() {
        int oldSize = ((ItemList) c).storage.size();
        int newSize = ((ItemList) d).storage.size();
        o_2 difference = new o_2(oldSize, newSize, new int[oldSize]);
        MAIN.post(new com.google.common.util.concurrent.e_2(9, difference, this));
    }
}
