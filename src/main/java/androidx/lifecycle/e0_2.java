package androidx.lifecycle;

/**
 * The lifecycle of the whole process: a counts its started activities and b its resumed ones; c and
 * d are set once the pause and the stop have been sent to f.
 */
public final class e0_2 implements LifecycleOwner {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final t f = new t(this);

    @Override
    public Lifecycle getLifecycle() {
        return f;
    }
}
