package com.google.android.gms.internal.mlkit_vision_common;

import app.tasks2.TaskExecutors;

import java.util.concurrent.Executor;

/** The shared executors of the camera pipeline. */
public final class b7_2 {
    private b7_2() {
    }

    /** Runs each command at once on the calling thread. */
    public static Executor a() {
        return TaskExecutors.DIRECT_EXECUTOR;
    }

    /** Posts each command to the main thread. */
    public static Executor d() {
        return TaskExecutors.MAIN_THREAD_EXECUTOR;
    }
}
