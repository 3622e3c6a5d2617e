package com.google.android.gms.internal.mlkit_vision_barcode;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The app's short name for the proxy of a remote service interface: b starts a request parcel
 * under the interface's descriptor, f sends it as call code and waits for the answer.
 */
public class a_2 implements IInterface {
    public final IBinder b_3;
    public final String descriptor;
    public final int index;

    public a_2(IBinder binder, String descriptor, int index) {
        this.b_3 = binder;
        this.descriptor = descriptor;
        this.index = index;
    }

    @Override
    public IBinder asBinder() {
        return b_3;
    }

    public final Parcel b() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends data as call code and reads the answer's exception; both parcels are recycled. */
    public final void f(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            b_3.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
