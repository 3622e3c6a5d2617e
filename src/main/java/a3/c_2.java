package a3;

/** A menu item click listener that belongs to a toolbar (b_3). */
public class c_2 {
    public final Object b_3;

    public c_2(Object toolbar) {
        this.b_3 = toolbar;
    }
}
