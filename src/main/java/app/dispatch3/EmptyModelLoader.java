package app.dispatch3;

/** The loader that takes no model; SHARED is the shared one. */
public final class EmptyModelLoader implements q_2 {
    public static final EmptyModelLoader SHARED = new EmptyModelLoader(0);

    public final int kind;

    public EmptyModelLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean a(Object model) {
        return false;
    }

    @Override
    public LoadData b(Object model, int width, int height, r4.f_2 options) {
        return null;
    }
}
