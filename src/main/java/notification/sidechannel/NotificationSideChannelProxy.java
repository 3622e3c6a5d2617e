/*
 * Client-side binder proxy that sends a notification to the remote side as a one-way transaction.
 * The remote field must be set before notify or asBinder is used. The parcel is recycled even when
 * transact throws.
 */
package notification.sidechannel;

import android.app.Notification;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NotificationSideChannelProxy implements INotificationSideChannel {
    public IBinder remote;

    public final void notify(String packageName, int id, Notification notification) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(INotificationSideChannel.DESCRIPTOR);
            parcel.writeString(packageName);
            parcel.writeInt(id);
            parcel.writeString(null);
            // A 1 marks that a non-null parcelable follows, which is the usual AIDL layout.
            parcel.writeInt(1);
            notification.writeToParcel(parcel, 0);
            // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call does not
            // wait for the remote side.
            this.remote.transact(1, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }
}
