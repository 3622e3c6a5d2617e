package app.dispatch3;

/** A registered loader: its model class, its data class, and the factory that makes it. */
public final class LoaderEntry {
    public final Class modelClass;
    public final Class dataClass;
    public final r_2 factory;

    public LoaderEntry(Class modelClass, Class dataClass, r_2 factory) {
        this.modelClass = modelClass;
        this.dataClass = dataClass;
        this.factory = factory;
    }
}
