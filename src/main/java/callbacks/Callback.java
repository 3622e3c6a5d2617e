package callbacks;

/** Marks a callback object of the app. */
public interface Callback {
}
