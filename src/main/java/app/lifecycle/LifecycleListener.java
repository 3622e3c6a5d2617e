package app.lifecycle;

/** Hears when the lifecycle it is added to starts. */
public interface LifecycleListener {
    void onStart();
}
