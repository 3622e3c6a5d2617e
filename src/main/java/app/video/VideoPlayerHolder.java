package app.video;

/**
 * Holds a screen's video player once it is made; empty until then.
 */
public final class VideoPlayerHolder {
    public Object player;
}
