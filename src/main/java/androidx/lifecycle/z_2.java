package androidx.lifecycle;

/** The live data that a mapping publishes its results into. */
public class z_2<T> extends MediatorLiveData<T> {

    /** Publishes the value from any thread; it reaches the observers on the main thread. */
    public void i(T value) {
        postValue(value);
    }

    /** Sets the value on the main thread. */
    public void k(T value) {
        setValue(value);
    }
}
