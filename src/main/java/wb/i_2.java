package wb;

/** A call sent to a bound service client; its answer completes the given completion source. */
public interface i_2 {
    void accept(Object client, Object completionSource);
}
