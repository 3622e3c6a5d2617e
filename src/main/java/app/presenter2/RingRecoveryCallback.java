/*
 * Listens for the end of a ring recovery started by a TRingDevicePresenter whose view is a
 * BaseMvpFragment. On success and on error it first unregisters itself from BleResultHelper and
 * hides the progress indicator. Success also resets the stored count target in the shared
 * UserSettingsStore and posts a SyncEvent on the default EventBus. An error only adds a log line
 * through l6_2.c. Intermediate results are ignored.
 */
package app.presenter2;

import app.ble2.BleResultHelper;
import org.greenrobot.eventbus.EventBus;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import app.ui.contract.NotificationSyncView;
import base.BaseMvpFragment;
import player.listener.StatusListener;

public final class RingRecoveryCallback implements StatusListener {
    public final TRingDevicePresenter presenter;

    public RingRecoveryCallback(TRingDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess() {
        // Unregistering first means the listener holds no registration once the recovery ends,
        // either way.
        BleResultHelper.getInstance().removeCallback(this);
        ((BaseMvpFragment) ((NotificationSyncView) this.presenter.baseView)).hideProgress();
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore userSettingsStore = UserSettingsStore.instance;
        if (userSettingsStore != null) {
            // The count target is reset to the fixed value 33, independent of anything the ring
            // replied.
            userSettingsStore.setMuslinCountTarget(33);
        }
        // Code 10 marks the event; EventBus subscribers to SyncEvent elsewhere receive it.
        EventBusBeans.SyncEvent syncEvent = new EventBusBeans.SyncEvent(10);
        EventBus.getDefault().post(syncEvent);
    }

    @Override
    public final void onResult(Object obj) {
        Integer num = (Integer) obj;
    }

    @Override
    public final void onError(int errorCode) {
        BleResultHelper.getInstance().removeCallback(this);
        ((BaseMvpFragment) ((NotificationSyncView) this.presenter.baseView)).hideProgress();
        StringBuilder sb = new StringBuilder("ringRecovery errorCode ");
        sb.append(errorCode);
        l6_2.c("TRingDevicePresenter", sb.toString());
    }
}
