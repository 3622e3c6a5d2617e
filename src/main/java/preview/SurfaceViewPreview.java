package preview;

import android.util.Size;
import android.view.SurfaceView;
import androidx.camera.core.impl.h0_2;
import app.ui.listener.SurfaceRequestInfo;

/**
 * A camera preview drawn into a SurfaceView; surfaceCallback matches the view's surface to the
 * current surface request.
 */
public final class SurfaceViewPreview {
    /** Follows the SurfaceView's surface and answers the pending request with it. */
    public static final class SurfaceCallback {
        public final SurfaceViewPreview owner;
        public SurfaceRequestInfo request;
        public h0_2 listener;
        public Size targetSize;
        public Size currentSize;
        public boolean surfaceProvided;
        public boolean detached;

        public SurfaceCallback(SurfaceViewPreview owner) {
            this.owner = owner;
        }

        /** Drops the pending request, when one was not answered yet. */
        public void closeSurface() {
            if (request != null && !surfaceProvided) {
                request.invalidate();
            }
        }

        /** Answers the request once the surface has the requested size. */
        public boolean tryToComplete() {
            if (surfaceProvided || request == null || targetSize == null || !targetSize.equals(currentSize)) {
                return false;
            }
            surfaceProvided = true;
            request.completer.a(owner.surfaceView.getHolder().getSurface());
            if (listener != null) {
                listener.b();
            }
            return true;
        }
    }

    public final SurfaceView surfaceView;
    public final SurfaceCallback surfaceCallback = new SurfaceCallback(this);

    public SurfaceViewPreview(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }
}
