package androidx.activity;

/** Work an activity posts to its main thread; b() runs it. */
public interface m_2 {
    void b();
}
