package app.event;

/** Marks a handler of a cancellable event carrying a T. */
public interface Cancellable<T> {
}
