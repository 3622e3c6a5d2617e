package androidx.camera.core.impl;

/** A camera that frames come from. */
public interface v_2 {
}
