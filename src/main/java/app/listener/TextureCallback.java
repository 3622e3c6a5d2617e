package app.listener;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

import app.camera.PreviewSurfaceRequest;
import app.processor.SurfaceProcessorImpl;

/**
 * Frees a processor's input surface once its request has been answered: the frame listener goes,
 * the texture and surface are released and the processor counts one input surface less.
 */
public final class TextureCallback implements Consumer<Object> {
    public final SurfaceProcessorImpl processor;
    public final PreviewSurfaceRequest request;
    public final SurfaceTexture texture;
    public final Surface surface;

    public TextureCallback(SurfaceProcessorImpl processor, PreviewSurfaceRequest request, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.frameCount--;
    }
}
