package com.google.mlkit.common.sdkinternal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The background executor that ML Kit work runs on; c gives the shared one.
 */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final Executor executor = Executors.newSingleThreadExecutor();

    public static a_2 c() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
