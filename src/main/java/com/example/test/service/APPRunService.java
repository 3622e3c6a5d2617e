/*
 * A service meant only to be started: onBind returns null, so clients cannot bind to it.
 */
package com.example.test.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class APPRunService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
