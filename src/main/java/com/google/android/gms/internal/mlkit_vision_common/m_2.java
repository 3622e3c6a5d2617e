package com.google.android.gms.internal.mlkit_vision_common;

import app.tasks2.TaskImpl;

/**
 * Ready-made tasks.
 */
public final class m_2 {
    private m_2() {
    }

    /** A task that has already succeeded with value. */
    public static TaskImpl c(Object value) {
        TaskImpl task = new TaskImpl();
        task.setResult(value);
        return task;
    }
}
