package androidx.work;

import android.content.Context;

/**
 * The work library's worker factory: a builds the worker class named by className through its
 * (Context, WorkerParameters) constructor, or gives null and logs when that fails.
 */
public abstract class y_2 {
    private static final String TAG = "WorkerFactory";

    public static ListenableWorker a(Context context, String className, WorkerParameters workerParameters) {
        try {
            Class<? extends ListenableWorker> workerClass = Class.forName(className).asSubclass(ListenableWorker.class);
            return workerClass.getDeclaredConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, workerParameters);
        } catch (Throwable throwable) {
            n_2.e().d(TAG, "Could not instantiate " + className, throwable);
            return null;
        }
    }
}
