package references;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * A reference kept in registry until its referent is collected.
 */
public final class TrackedReference extends PhantomReference<Object> {
    public final Set<TrackedReference> registry;

    public TrackedReference(Object referent, ReferenceQueue<Object> queue, Set<TrackedReference> registry) {
        super(referent, queue);
        this.registry = registry;
        registry.add(this);
    }

    /** Run by clear(), once the referent is gone; null for none. */
    private Runnable action;

    public TrackedReference(Object referent, ReferenceQueue<Object> queue, Set<TrackedReference> registry, Runnable action) {
        this(referent, queue, registry);
        this.action = action;
    }

    @Override
    public void clear() {
        super.clear();
        Runnable pending = action;
        action = null;
        if (pending != null) {
            pending.run();
        }
    }
}
