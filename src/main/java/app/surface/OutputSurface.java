package app.surface;

/** A surface frames are drawn into; close() gives it up. */
public interface OutputSurface extends AutoCloseable {
    @Override
    void close();
}
