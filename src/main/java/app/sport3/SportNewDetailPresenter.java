/*
 * Drives the new sport detail screen with four lazy status callbacks, an elapsed-seconds counter,
 * a timer and a pause flag. onTick advances elapsedSeconds only when not paused, but pushes the
 * value to the activity either way, so the display refreshes during a pause too. detach
 * unregisters three of the callbacks from BleResultHelper, then cancels the timer and clears the
 * field.
 */
package app.sport3;

import app.ble2.BleResultHelper;
import app.events.SeekListener;
import app.mvp.base.BasePresenter;
import com.example.test.ui.sport.activity.SportNewDetailJLActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import lazy.LazyValue;
import presenter.ReminderView;
import app.sport.SportCallback2;

import java.util.Timer;

public final class SportNewDetailPresenter extends BasePresenter implements SportCallback2 {
    public final LazyValue fourthCallback$delegate;
    public final LazyValue secondCallback$delegate;
    public final LazyValue thirdCallback$delegate;
    public long elapsedSeconds;
    public Timer timer;
    public boolean paused;
    /**
     * Each delegate gets a SportPresenterFactory with its own type: 0 gives
     * SportDetailSyncCallback, 1 SportNewDetailCallback, 2 SportControlCallback and 3
     * SportSyncCallback.
     */
    public final LazyValue firstCallback$delegate = lazy.a_2.a(new SportPresenterFactory(this, 0));

    public SportNewDetailPresenter(SportNewDetailJLActivity sportNewDetailJLActivity) {
        super(sportNewDetailJLActivity);
        this.secondCallback$delegate = lazy.a_2.a(new SportPresenterFactory(this, 1));
        this.thirdCallback$delegate = lazy.a_2.a(new SportPresenterFactory(this, 2));
        this.fourthCallback$delegate = lazy.a_2.a(new SportPresenterFactory(this, 3));
    }

    @Override
    public void onTick() {
        // Passes the tag and a fixed message to l6_2.c on every tick, paused or not.
        l6_2.c("SportDetailPresenter", "时间计算中");
        ReminderView baseView = this.view;
        // The elapsed time only advances while not paused
        if (!this.paused) {
            // For example, with elapsedSeconds at 59 and not paused, the tick stores and shows 60.
            // When paused, it shows 59 again.
            long elapsed = this.elapsedSeconds + 1;
            this.elapsedSeconds = elapsed;
            ((SportNewDetailJLActivity) (SeekListener) baseView).setElapsedTime(elapsed);
        } else {
            ((SportNewDetailJLActivity) (SeekListener) baseView).setElapsedTime(this.elapsedSeconds);
        }
    }

    @Override
    public void detach() {
        SportNewDetailCallback sportNewDetailCallback = (SportNewDetailCallback) this.secondCallback$delegate.getValue();
        if (sportNewDetailCallback != null) {
            BleResultHelper.getInstance().removeCallback(sportNewDetailCallback);
        }
        SportControlCallback sportControlCallback = (SportControlCallback) this.thirdCallback$delegate.getValue();
        if (sportControlCallback != null) {
            BleResultHelper.getInstance().removeCallback(sportControlCallback);
        }
        SportSyncCallback sportSyncCallback = (SportSyncCallback) this.fourthCallback$delegate.getValue();
        if (sportSyncCallback != null) {
            BleResultHelper.getInstance().removeCallback(sportSyncCallback);
        }
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        // Setting the field to null after cancel means a second detach skips the cancel.
        this.timer = null;
    }
}
