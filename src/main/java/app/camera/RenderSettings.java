package app.camera;

/**
 * What a GL renderer is set up with: the input format of the frames it draws.
 */
public final class RenderSettings {
    public final int inputFormat;

    public RenderSettings(int inputFormat) {
        this.inputFormat = inputFormat;
    }
}
