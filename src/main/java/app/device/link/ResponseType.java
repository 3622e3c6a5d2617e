package app.device.link;

/**
 * Base type of every listener that device answers are routed to.
 */
public interface ResponseType {
}
