package app.task;

/** A slot that holds one value, or null while empty. */
public final class ValueRef {
    public volatile Object value;
}
