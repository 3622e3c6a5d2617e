package u3;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import y3.WorkSpec;

/**
 * Watches the constraints of the work specs it is given. The specs carry no constraints, so a
 * tracked spec has all of its constraints met and an untracked one has none.
 */
public final class ConstraintsTracker {
    public final Context context;
    public final Executor executor;
    public final Object callback;
    private final List<WorkSpec> tracked = new ArrayList<>();

    public ConstraintsTracker(Context context, Executor executor, Object callback) {
        this.context = context;
        this.executor = executor;
        this.callback = callback;
    }

    public synchronized void replace(List<WorkSpec> specs) {
        tracked.clear();
        tracked.addAll(specs);
    }

    public synchronized boolean areAllConstraintsMet(String id) {
        for (WorkSpec spec : tracked) {
            if (spec.id.equals(id)) {
                return true;
            }
        }
        return false;
    }
}
