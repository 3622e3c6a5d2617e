package app.transport.event;

/**
 * Transforms an input object into an output object.
 */
public interface Transformer {
    /**
     * Transforms the given input.
     *
     * @param input the object to transform.
     * @return the transformed object.
     */
    Object apply(Object input);
}
