package app.dispatch3;

/** A registered loader: model class a, data class b, and the factory c that makes it. */
public final class v_2 {
    public final Class a;
    public final Class b;
    public final r_2 c;

    public v_2(Class modelClass, Class dataClass, r_2 factory) {
        this.a = modelClass;
        this.b = dataClass;
        this.c = factory;
    }
}
