package app.preview;

import app.camera.PreviewSurfaceRequest;

/** A preview drawn into a TextureView; surfaceRequest is the request its surface answers. */
public class TextureViewImpl {
    public PreviewSurfaceRequest surfaceRequest;
    /** Told once the surface is no longer used. */
    public androidx.camera.core.impl.h0_2 releaseListener;
    /** Completes when the current surface has been released. */
    public com.google.common.util.concurrent.ListenableFuture<?> currentSurfaceListener;
}
