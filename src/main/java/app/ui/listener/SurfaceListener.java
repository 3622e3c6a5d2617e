package app.ui.listener;

import camera.SurfaceRequest;

/** What a surface request's result consumer hears: the request it concerns. */
public final class SurfaceListener {
    public final SurfaceRequest request;

    public SurfaceListener(SurfaceRequest request) {
        this.request = request;
    }
}
