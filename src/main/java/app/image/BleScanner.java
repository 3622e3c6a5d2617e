package app.image;

/** Makes a new object each time it is asked (a pool's factory). */
public interface BleScanner {
    Object newInstance();
}
