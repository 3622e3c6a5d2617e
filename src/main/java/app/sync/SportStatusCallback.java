/*
 * Handles the reply to a sport-status query within a DeviceSyncSession, acting only while
 * isCurrent matches its token and this instance. The reported status is mapped to a
 * WorkoutControlType. With no running workout, the handler clears the pending sport and posts
 * BleSyncTask kind 0. With a running workout, it keeps the NewSportBean as pendingSport and calls
 * enterMultiSport. An error, a null reply, or a running workout without a sport type fails the
 * session with a message.
 */
package app.sync;

import com.example.blesdk.bean.sync.NewSportBean;
import com.example.blesdk.utils.WorkoutControlType;
import app.config.WorkoutControlLookup;
import player.listener.ConnectionListener;

public final class SportStatusCallback implements ConnectionListener {
    public final int current;

    public SportStatusCallback(int current) {
        this.current = current;
    }

    @Override // BleResultCallback
    public final void onSuccess() {
    }

    @Override // BleResultCallback
    public final void onError(int errorCode) {
        int current = this.current;
        if (DeviceSyncSession.isCurrent(current, this)) {
            DeviceSyncSession.failSession(current, "\u67e5\u8be2\u8fd0\u52a8\u72b6\u6001\u5931\u8d25: " + errorCode);
        }
    }

    @Override // BleResultCallback
    public final void onResult(Object object) {
        NewSportBean newSportBean = (NewSportBean) object;
        boolean syncing = DeviceSyncSession.syncing;
        int current = this.current;
        if (!DeviceSyncSession.isCurrent(current, this)) {
            return;
        }
        // clearPending runs for every current reply, before any outcome is chosen.
        DeviceSyncSession.clearPending();
        if (newSportBean == null) {
            DeviceSyncSession.failSession(current, "\u8fd0\u52a8\u72b6\u6001\u4e3a\u7a7a");
            return;
        }
        WorkoutControlLookup lookup = WorkoutControlType.Companion;
        Integer status = newSportBean.getStatus();
        // A null status becomes -1 before lookup, and a null type from fromValue counts as not
        // running.
        int statusValue = status != null ? status.intValue() : -1;
        WorkoutControlType type = WorkoutControlLookup.fromValue(statusValue);
        boolean running = false;
        if (type != null && type.isInRunning()) {
            running = true;
        }
        // cancelled ends up true on the running path and false on the other.
        DeviceSyncSession.cancelled = running;
        if (!running) {
            DeviceSyncSession.pendingSport = null;
            DeviceSyncSession.clearPending();
            DeviceSyncSession.mainHandler.post(new BleSyncTask(current, 0));
            return;
        }
        if (newSportBean.getSportType() == null) {
            DeviceSyncSession.failSession(current, "\u8fd0\u52a8\u7c7b\u578b\u4e3a\u7a7a");
            return;
        }
        // pendingSport and syncing are set before notifyChanged and enterMultiSport, so both calls
        // see the new values.
        DeviceSyncSession.pendingSport = newSportBean;
        DeviceSyncSession.syncing = false;
        DeviceSyncSession.notifyChanged();
        DeviceSyncSession.enterMultiSport();
    }
}
