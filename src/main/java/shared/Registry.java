package shared;

/** A registry shared by the camera listener factories; kind tells which role it plays. */
public final class Registry {
    public final int kind;

    public Registry(int kind) {
        this.kind = kind;
    }
}
