package app.preview;

import app.camera.PreviewSurfaceRequest;

/** A preview drawn into a TextureView; surfaceRequest is the request its surface answers. */
public class TextureViewImpl {
    public PreviewSurfaceRequest surfaceRequest;
}
