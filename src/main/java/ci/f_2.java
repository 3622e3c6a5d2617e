package ci;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Runs named tasks: e holds the running ones, guarded by d; a.a is the source named when an error
 * is reported. h logs each task's end.
 */
public class f_2 {
    public static final Logger h = new Logger();

    public final Owner a;
    public final Object d = new Object();
    public final Set<c_2> e = new HashSet<>();

    public f_2(Object source) {
        this.a = new Owner(source);
    }

    /** Drops a task that has ended from the running ones; the caller holds the lock d. */
    public static void a(f_2 orchestrator, c_2 task) {
        orchestrator.e.remove(task);
    }

    public static final class Owner {
        public final Object a;

        Owner(Object source) {
            this.a = source;
        }
    }

    /** Writes the parts joined by spaces; level 2 and above are errors, a Throwable part its trace. */
    public static final class Logger {
        public void b(int level, Object... parts) {
            StringBuilder text = new StringBuilder();
            Throwable error = null;
            for (Object part : parts) {
                if (part instanceof Throwable) {
                    error = (Throwable) part;
                    continue;
                }
                if (text.length() > 0) text.append(' ');
                text.append(part);
            }
            if (level >= 2) {
                Log.e("TaskOrchestrator", text.toString(), error);
            } else {
                Log.i("TaskOrchestrator", text.toString(), error);
            }
        }
    }
}
