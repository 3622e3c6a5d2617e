package androidx.camera.camera2.internal.compat;

/**
 * Two jobs share this class: the fallback factory of Kotlin reflection objects, and the holder
 * of a capture session's state callback b, whose events f_2 posts on.
 */
public class h_2 {
    public Object b;
}
