package app.camera;

/** Hears each new transform of the camera frames a processor draws. */
public interface TransformInfoListener {
    void updateInputFormat(TransformInfo info);
}
