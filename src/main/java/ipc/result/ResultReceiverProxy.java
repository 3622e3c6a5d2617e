/*
 * Calling side of IResultReceiver: x packs the result into a parcel and sends it to the remote
 * binder as transaction 1. remote must be set before x or asBinder is used.
 */
package ipc.result;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ResultReceiverProxy implements IResultReceiver {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void x(int resultCode, Bundle resultData) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            // Writes the token, the code, a 0 or 1 presence flag and then the Bundle, in the order
            // the stub reads them.
            parcel.writeInterfaceToken(IResultReceiver.X0);
            parcel.writeInt(resultCode);
            if (resultData != null) {
                parcel.writeInt(1);
                resultData.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            // Flag 1 is FLAG_ONEWAY, so the call returns without waiting and no reply parcel is
            // needed.
            this.remote.transact(1, parcel, null, 1);
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws.
            parcel.recycle();
        }
    }
}
