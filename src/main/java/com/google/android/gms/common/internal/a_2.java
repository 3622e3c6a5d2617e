package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

/**
 * The app's base for a client of a Play services remote service. s() is the action that starts the
 * service and r() its interface descriptor; once bound, a(IBinder) wraps the binder and d() gives that
 * interface.
 */
public abstract class a_2 {
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    private IInterface service;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            synchronized (a_2.this) {
                service = a(binder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (a_2.this) {
                service = null;
            }
        }
    };

    protected a_2(Context context, Looper looper, int serviceId, Object settings, Object connectionCallbacks, Object failedListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
    }

    /** Wraps the bound service's binder into its interface. */
    public abstract IInterface a(IBinder binder);

    public abstract Feature[] b();

    public abstract Bundle c();

    /** The lowest Play services version the service needs. */
    public abstract int m();

    public abstract String r();

    public abstract String s();

    public boolean t() {
        return false;
    }

    /** Binds to the Play services component that answers s(). */
    public boolean connect() {
        Intent intent = new Intent(s()).setPackage("com.google.android.gms");
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /** The bound service's interface; throws while not connected. */
    public final synchronized IInterface d() {
        if (service == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for the service to be bound.");
        }
        return service;
    }
}
