package handlers;

/**
 * Registers conversion listeners with the manager that runs the transfer.
 */
public final class ConvertResultHandler {
    public final Object manager;

    public ConvertResultHandler(Object manager) {
        this.manager = manager;
    }
}
