package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.y_2;

import com.google.common.util.concurrent.j_2;

/**
 * Runs a delegate worker only while its constraints hold. a is the context and b_3 and f the
 * parameters it was made with, factory builds the delegate j. i is the future of this worker's
 * result; h tells, under the lock g, that the constraints stopped holding so the work is
 * retried.
 */
public class ConstraintTrackingWorker {
    public static final String k = "ConstraintTrkngWrkr";

    public final Context a;
    public final WorkerParameters b_3;
    public final WorkerParameters f;
    public final y_2 factory = new y_2() {
    };
    public ListenableWorker j;
    public final Object g = new Object();
    public volatile boolean h;
    public final j_2<Object> i = new j_2<>();

    public ConstraintTrackingWorker(Context context, WorkerParameters parameters) {
        this.a = context;
        this.b_3 = parameters;
        this.f = parameters;
    }
}
