package androidx.lifecycle;

/** Told each new value of the live data it observes. */
public interface b0_2<T> {
    void g(T value);
}
