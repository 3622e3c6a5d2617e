package androidx.camera.camera2.internal;

/**
 * A capture session: a is the lock that guards its state, k the completer of its release, set at
 * most once.
 */
public class m_2 {
    public final Object a = new Object();
    public androidx.concurrent.futures.b k;
}
