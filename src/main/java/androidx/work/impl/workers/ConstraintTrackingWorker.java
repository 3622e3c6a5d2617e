package androidx.work.impl.workers;

import com.google.common.util.concurrent.j_2;

/**
 * Runs a delegate worker only while its constraints hold. i is the future of this worker's
 * result; h tells, under the lock g, that the constraints stopped holding so the work is
 * retried.
 */
public class ConstraintTrackingWorker {
    public static final String k = "ConstraintTrkngWrkr";

    public final Object g = new Object();
    public volatile boolean h;
    public final j_2<Object> i = new j_2<>();
}
