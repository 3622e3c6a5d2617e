package components;

/** The components built so far, looked up by type. */
public interface Registry {
    Object lookup(Class<?> type);
}
