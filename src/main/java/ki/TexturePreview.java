package ki;

import android.view.TextureView;

/** The preview drawn into a TextureView. */
public final class TexturePreview extends CameraPreview {
    public TexturePreview(TextureView view) {
        this.view = view;
    }
}
