package status;

/** Marks a listener of a closing source. */
public interface CloseListener {
}
