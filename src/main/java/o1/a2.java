package o1;

import android.view.WindowInsets;

/**
 * Window insets: b, d, c and a are the system window's left, top, right and bottom insets; a (the
 * field) gives them as one value (j) and the insets left once they are consumed (c).
 */
public final class a2 {
    public final Impl a;

    public a2(WindowInsets insets) {
        this.a = new Impl(insets);
    }

    public int b() {
        return a.j().a;
    }

    public int d() {
        return a.j().b;
    }

    public int c() {
        return a.j().c;
    }

    public int a() {
        return a.j().d;
    }

    public WindowInsets toWindowInsets() {
        return a.insets;
    }

    public static final class Impl {
        final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        @SuppressWarnings("deprecation")
        public f1.c_2 j() {
            return new f1.c_2(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }

        @SuppressWarnings("deprecation")
        public a2 c() {
            return new a2(insets.consumeSystemWindowInsets());
        }
    }
}
