package collect;

/**
 * One item handed to an ItemSink.
 */
public final class CollectedItem {
    public final Object value;

    public CollectedItem(Object value) {
        this.value = value;
    }
}
