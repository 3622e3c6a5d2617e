package ma;

import java.util.concurrent.Executor;

/** The event transport's scheduler, built from its executor, back-ends, work scheduler, store and guard. */
public final class a_2 {
    public final Executor executor;
    public final ja.e_2 backendRegistry;
    public final na.d_2 workScheduler;
    public final oa.c_2 eventStore;
    public final pa.b guard;

    public a_2(Executor executor, ja.e_2 backendRegistry, na.d_2 workScheduler, oa.c_2 eventStore, pa.b guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }
}
