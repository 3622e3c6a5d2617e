/*
 * Receiving side of a Binder interface. ResultReceiverStub registers itself under the
 * IResultReceiver.X0 descriptor and unpacks incoming transaction 1 into a result code and an
 * optional Bundle. It then hands both to the wrapped ResultReceiver through x. ResultReceiverProxy
 * writes the matching parcel on the calling side.
 */
package ipc.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverStub extends Binder implements IResultReceiver {
    public static final int DEFAULT_STATE;
    public final ResultReceiver eventListener;

    static {
        DEFAULT_STATE = 0;
    }

    public ResultReceiverStub(ResultReceiver eventListener) {
        this.eventListener = eventListener;
        // attachInterface lets queryLocalInterface with the same descriptor return this object, so
        // callers in the same process call x directly and skip parceling.
        attachInterface(this, IResultReceiver.X0);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int txnCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = IResultReceiver.X0;
        // Codes 1 to 16777215 are the user call range (FIRST_CALL_TRANSACTION to
        // LAST_CALL_TRANSACTION), and only those carry an interface token, so a parcel written for
        // another descriptor is rejected here.
        if (txnCode >= 1 && txnCode <= 16777215) {
            data.enforceInterface(descriptor);
        }
        // 1598968902 is IBinder.INTERFACE_TRANSACTION, the descriptor query, and it is answered
        // without any token check.
        if (txnCode == 1598968902) {
            reply.writeString(descriptor);
            return true;
        }
        if (txnCode == 1) {
            // Reads in the order the proxy writes: the code, then a presence flag, then the Bundle
            // only when the flag is nonzero. A flag of 0 yields null.
            x(data.readInt(), data.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(data) : null);
            return true;
        }
        return super.onTransact(txnCode, data, reply, flags);
    }

    @Override
    public final void x(int resultCode, Bundle resultData) {
        this.eventListener.a(resultCode, resultData);
    }
}
