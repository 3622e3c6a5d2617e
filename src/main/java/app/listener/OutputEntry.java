package app.listener;

/**
 * One output of a processing node: the surface request it answers and its target format.
 */
public final class OutputEntry {
    public final Object request;
    public final int format;

    public OutputEntry(Object request, int format) {
        this.request = request;
        this.format = format;
    }
}
