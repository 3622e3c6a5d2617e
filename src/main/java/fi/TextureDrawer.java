package fi;

import android.opengl.GLES20;

/** Draws the camera's external texture; holds the GL texture it owns until released. */
public final class TextureDrawer {
    public int textureId;

    public TextureDrawer(int textureId) {
        this.textureId = textureId;
    }

    /** Deletes the texture; a second call does nothing. */
    public void release() {
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }
}
