package processing;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import camera.SurfaceRequest;

/**
 * Frees an input surface once its request is over: the frame listener goes, the texture and
 * surface are released and the holder counts one input surface less.
 */
public final class PreviewSurfaceListener implements SurfaceRequest.ResultListener {
    public final PreviewSessionHolder holder;
    public final SurfaceTexture texture;
    public final Surface surface;

    public PreviewSurfaceListener(PreviewSessionHolder holder, SurfaceTexture texture, Surface surface) {
        this.holder = holder;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void onResult(SurfaceRequest request) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        holder.count--;
    }
}
