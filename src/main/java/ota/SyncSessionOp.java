package ota;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import app.sync2.SyncSession;
import app.sync2.SyncSessionManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One attempt (index) to start a firmware upgrade once the ring has stopped its own work: told
 * false, the session fails with 8964; told true, the attempt is marked started for the upgrade
 * to take over with the context and device. A session that is no longer current is left alone.
 */
public final class SyncSessionOp implements Function1<Boolean, Unit> {
    public final SyncSession session;
    public final int index;
    public final Context context;
    public final BluetoothDevice device;
    public boolean started;

    public SyncSessionOp(SyncSession session, int index, Context context, BluetoothDevice device) {
        this.session = session;
        this.index = index;
        this.context = context;
        this.device = device;
    }

    @Override
    public Unit invoke(Boolean stopped) {
        if (SyncSessionManager.current != session) {
            return Unit.INSTANCE;
        }
        if (!Boolean.TRUE.equals(stopped)) {
            SyncSessionManager.abort(session, 8964);
            return Unit.INSTANCE;
        }
        started = true;
        return Unit.INSTANCE;
    }
}
