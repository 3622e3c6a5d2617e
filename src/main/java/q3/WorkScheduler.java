package q3;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import y3.WorkSpec;

/**
 * The work scheduler that a constraint-tracking worker asks about its delegate: database holds
 * the specs of the work it knows by id, and taskExecutor runs the constraint checks. The app's
 * work manager stand-in records no specs here, so a lookup finds none.
 */
public final class WorkScheduler {
    private static WorkScheduler instance;

    public final SpecStore database = new SpecStore();
    public final Executor taskExecutor = Executors.newSingleThreadExecutor();

    public static synchronized WorkScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new WorkScheduler();
        }
        return instance;
    }

    /** The stored work specs, by id. */
    public static final class SpecStore {
        private final Map<String, WorkSpec> specs = new HashMap<>();

        public SpecStore workSpecDao() {
            return this;
        }

        public synchronized WorkSpec getWorkSpec(String id) {
            return specs.get(id);
        }
    }
}
