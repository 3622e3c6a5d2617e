package androidx.lifecycle;

/** The lifecycle registry that a process-wide owner drives: e moves it on by one event. */
public class t extends LifecycleRegistry {
    public t(LifecycleOwner owner) {
        super(owner);
    }

    public final void e(Lifecycle.Event event) {
        handleLifecycleEvent(event);
    }
}
