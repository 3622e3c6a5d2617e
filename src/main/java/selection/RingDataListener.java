package selection;

/** Told of the images selected in a pick; PickOptions keeps these listeners. */
public interface RingDataListener {
}
