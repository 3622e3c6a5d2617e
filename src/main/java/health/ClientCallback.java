package health;

/** Marks the callbacks that the Health Connect client hands its service answers to. */
public interface ClientCallback {
}
