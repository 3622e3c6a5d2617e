package app.surface;

/** A surface's holder; released is set once release() has freed it. */
public abstract class SurfaceState {
    public volatile boolean released;

    public abstract void release();
}
