package cc;

/** A client bound to a remote service; d gives the service's interface. */
public class g {
    private final Object service;

    public g(Object service) {
        this.service = service;
    }

    public Object d() {
        return service;
    }
}
