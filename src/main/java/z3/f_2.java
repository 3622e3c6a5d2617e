package z3;

/** A toolbar menu item listener that hands items on to its action bar (b). */
public class f_2 {
    public final Object b;

    public f_2(Object actionBar) {
        this.b = actionBar;
    }
}
