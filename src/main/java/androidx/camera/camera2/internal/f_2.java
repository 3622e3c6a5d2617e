package androidx.camera.camera2.internal;

/** A step of the camera's work that a() runs on the camera executor. */
public interface f_2 {
    void a();
}
