package app.healthclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.common.util.concurrent.j_2;

/**
 * The binder the Health Connect service answers a call through: transaction 1 is success, 2 an
 * error with its code and message. kind names the call (0 delete, 1 permissions, 2 upsert).
 */
public final class StatusCallbackStub extends Binder implements IInterface {
    private static final String DESCRIPTOR = "androidx.health.platform.client.service.IOnSuccessCallback";
    public final j_2<Object> future;
    public final int kind;

    @SuppressWarnings("unchecked")
    public StatusCallbackStub(j_2<?> future, int kind) {
        this.future = (j_2<Object>) future;
        this.kind = kind;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            future.j(null);
            return true;
        }
        if (code == 2) {
            int errorCode = data.readInt();
            String message = data.readString();
            future.v(new IllegalStateException("Health Connect error " + errorCode + ": " + message));
            return true;
        }
        return false;
    }
}
