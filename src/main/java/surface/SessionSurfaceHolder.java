package surface;

import android.view.Surface;
import camera.SurfaceRequest;

/**
 * The surface side of a preview session: the request waiting for a surface with the surface made
 * for it, and the request whose surface is bound now.
 */
public final class SessionSurfaceHolder {
    public SurfaceRequest pendingRequest;
    public Surface pendingSurface;
    public SurfaceRequest boundSurface;
}
