package app.dispatch3;

/** A load to run: the key that names its result and the source it reads. */
public final class LoadData {
    public final Object key;
    public final Object source;

    public LoadData(Object key, Object source) {
        this.key = key;
        this.source = source;
    }
}
