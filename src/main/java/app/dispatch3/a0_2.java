package app.dispatch3;

/** The loader that takes no model; b is the shared one. */
public final class a0_2 implements q_2 {
    public static final a0_2 b = new a0_2(0);

    public final int kind;

    public a0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean a(Object model) {
        return false;
    }

    @Override
    public p_2 b(Object model, int width, int height, r4.f_2 options) {
        return null;
    }
}
