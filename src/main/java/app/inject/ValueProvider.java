package app.inject;

/** Supplies a value on demand; a lazy set adds the value once it is built. */
public interface ValueProvider {
    Object get();
}
