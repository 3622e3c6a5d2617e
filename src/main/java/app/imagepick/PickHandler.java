/*
 * Base for image pick handlers: keeps the launcher and config and turns the Worker's start into
 * handle.
 */
package app.imagepick;

import app.activity.ActivityLauncher;

import com.google.android.gms.internal.mlkit_vision_barcode.m1_2;

import task.TaskQueue;

public abstract class PickHandler implements Worker<Object, Object> {

    public final Object activity;
    public final Object config;

    public PickHandler(ActivityLauncher activity , Object config) {
        this.activity = activity;
        this.config = config;
    }
    @Override
    public void start(Object input, TaskQueue<Object> queue) {
        // The input must be an m1_2, or the cast throws ClassCastException.
        handle((m1_2) input, queue);
    }

    public abstract void handle(m1_2 request , TaskQueue imageResultAdapter);
}
