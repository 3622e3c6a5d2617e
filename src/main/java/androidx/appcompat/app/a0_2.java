package androidx.appcompat.app;

/**
 * Base of classes that hold two values and are built with a kind. For a data source such as
 * SessionPresenter, a is its invalid flag and b_3 the callbacks told when it is invalidated.
 */
public abstract class a0_2 {
    public final int kind;
    public Object a;
    public Object b_3;

    public a0_2(int kind) {
        this.kind = kind;
    }
}
