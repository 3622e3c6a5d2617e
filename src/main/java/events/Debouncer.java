package events;

/**
 * Keeps only the latest posted action: pending holds the runnable that may still act.
 */
public final class Debouncer {
    public Object pending;
}
