package app.sync;

import com.example.blesdk.bean.sync.NewSportBean;
import com.example.blesdk.utils.WorkoutControlType;
import app.config.WorkoutControlLookup;
import query.SportQueryListener;

/**
 * current is the session this query belongs to. isCurrent drops replies for another session or
 * from another listener instance.
 */
public final class SportStatusCallback implements SportQueryListener {
    public final int current;

    public SportStatusCallback(int n) {
        this.current = n;
    }

    @Override // query.SportQueryListener
    public final void onComplete() {
    }

    @Override // query.SportQueryListener
    public final void onFailure(int n) {
        boolean syncing = HomeDataOwner.syncing;
        int current = this.current;
        if (HomeDataOwner.isCurrent(current, this)) {
            HomeDataOwner.failSession(current, "\u67e5\u8be2\u8fd0\u52a8\u72b6\u6001\u5931\u8d25: " + n);
        }
    }

    @Override // query.SportQueryListener
    public final void onResult(Object object) {
        NewSportBean newSportBean = (NewSportBean) object;
        boolean syncing = HomeDataOwner.syncing;
        int current = this.current;
        if (!HomeDataOwner.isCurrent(current, this)) {
            return;
        }
        // Pending state is cleared before the null check, so a null reply clears it too.
        HomeDataOwner.clearPending();
        if (newSportBean == null) {
            HomeDataOwner.failSession(current, "\u8fd0\u52a8\u72b6\u6001\u4e3a\u7a7a");
            return;
        }
        WorkoutControlLookup lookup = WorkoutControlType.Companion;
        Integer status = newSportBean.getStatus();
        // A missing status becomes -1. If fromValue gives no type, the workout counts as not
        // running.
        int n2 = status != null ? status.intValue() : -1;
        WorkoutControlType type = WorkoutControlLookup.fromValue(n2);
        boolean bl = false;
        if (type != null && type.isInRunning()) {
            bl = true;
        }
        HomeDataOwner.cancelled = bl;
        // When not running, the stored sport is cleared and the sync continues with BleSyncTask
        // step 0 for the same session.
        if (!bl) {
            HomeDataOwner.pendingSport = null;
            HomeDataOwner.clearPending();
            HomeDataOwner.mainHandler.post(new BleSyncTask(current, 0));
            return;
        }
        // A running workout with no sport type fails the session instead of entering multi-sport
        // mode.
        if (newSportBean.getSportType() == null) {
            HomeDataOwner.failSession(current, "\u8fd0\u52a8\u7c7b\u578b\u4e3a\u7a7a");
            return;
        }
        HomeDataOwner.pendingSport = newSportBean;
        // syncing is cleared and observers are notified before multi-sport mode is entered.
        HomeDataOwner.syncing = false;
        HomeDataOwner.notifyChanged();
        HomeDataOwner.enterMultiSport();
    }
}
