package ki;

import android.graphics.SurfaceTexture;

import fi.TextureDrawer;

/** The GL preview's frame source and the drawer that paints it. */
public final class GlPreview {
    public SurfaceTexture surfaceTexture;
    public TextureDrawer drawer;
}
