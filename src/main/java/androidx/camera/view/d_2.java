package androidx.camera.view;

import camera.SurfaceRequest;

/**
 * Hands a preview's surface requests to its view: a is the view side, whose l answers them.
 */
public final class d_2 {
    /** Answers one surface request. */
    public interface SurfaceHandler {
        void b(SurfaceRequest request);
    }

    /** The view side of the preview. */
    public static final class ViewSide {
        public SurfaceHandler l;
    }

    public final ViewSide a = new ViewSide();
}
