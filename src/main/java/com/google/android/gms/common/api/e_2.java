package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import app.api.TaskCallBuilder;
import app.request.ModeSwitchRequest;
import app.tasks2.TaskImpl;

/**
 * Stand-in for the client side of one Google Play services API: the API, its options and settings,
 * and b(method, call), which runs a call on the API's service and gives its task. This machine has
 * no Google Play services, so every call's task fails with SERVICE_MISSING, as the app's
 * ApiClientListener reports for a connection.
 */
public abstract class e_2 {
    public final Context context;
    public final ModeSwitchRequest api;
    public final b options;
    public final d_2 settings;

    protected e_2(Context context, ModeSwitchRequest api, b options, d_2 settings) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    /** Runs call (method 0 reads, 1 writes, 2 writes once) on the service. */
    public final TaskImpl b(int method, TaskCallBuilder.TaskCall call) {
        TaskImpl task = new TaskImpl();
        task.setException(new ApiException(new Status(ConnectionResult.SERVICE_MISSING)));
        return task;
    }
}
