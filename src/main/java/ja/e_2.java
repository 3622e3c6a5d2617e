package ja;

/** The registry of the transport back-ends that events are sent through. */
public interface e_2 {
}
