package firmware;

/** Hears that the firmware transport's state changed. */
public interface StateListener {
    void notifyChanged();
}
