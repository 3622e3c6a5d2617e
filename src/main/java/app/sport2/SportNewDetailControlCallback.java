/*
 * Handles control codes for the SportDetailPresenter2 screen. Error codes are logged and onDone
 * does nothing. In onResult only code 4 acts, by stopping the sport on the view. Codes 2 and 3
 * only cast the view to SeekListener, which throws if the view is not one.
 */
package app.sport2;

import com.example.test.ui.sport.activity.SportNewDetailJLActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.tokens.CommandB2Callback;
import app.events.SeekListener;
import app.mvp.base.BasePresenter;

public final class SportNewDetailControlCallback implements CommandB2Callback {
    public final SportDetailPresenter2 owner;

    public SportNewDetailControlCallback(SportDetailPresenter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onCode(int errorCode) {
        l6_2.c("SportDetailPresenter", SqlExecutor.append(errorCode, "SportControlCallback errorCode "));
    }

    @Override
    public void onResult(Object message) {
        Number number = (Integer) message;
        int action;
        // The value is narrowed to a byte, so 260 reads as 4; null and 1 return at once.
        if (number == null || (action = (byte) number.intValue()) == 1) {
            return;
        }
        BasePresenter presenter = this.owner;
        if (action == 3) {
            SeekListener detailView = (SeekListener) presenter.baseView;
            return;
        }
        if (action == 2) {
            SeekListener detailView2 = (SeekListener) presenter.baseView;
        } else {
            // Code 4 casts the view to SportNewDetailJLActivity and calls stopSport.
            if (action == 4) {
                ((SportNewDetailJLActivity) ((SeekListener) presenter.baseView)).stopSport();
            }
        }
    }
}
