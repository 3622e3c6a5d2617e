package ia;

/** The event transport's runtime; its name heads the dispatcher's log records. */
public final class ServiceManager {
    private ServiceManager() {
    }
}
