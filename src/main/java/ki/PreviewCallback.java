package ki;

/** Reaches the GL preview through its renderer. */
public final class PreviewCallback {
    public final Renderer renderer;

    public PreviewCallback(Renderer renderer) {
        this.renderer = renderer;
    }

    /** The renderer of one GL preview. */
    public static final class Renderer {
        public final GlPreview preview;

        public Renderer(GlPreview preview) {
            this.preview = preview;
        }
    }
}
