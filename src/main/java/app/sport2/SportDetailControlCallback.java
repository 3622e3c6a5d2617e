/*
 * Turns control codes reported by the device into start, reset or stop calls on
 * SportDetailJLActivity; error codes are only logged.
 */
package app.sport2;

import com.example.test.ui.sport.activity.SportDetailJLActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.tokens.CommandB2Callback;

public final class SportDetailControlCallback implements CommandB2Callback {
    /**
     * Assigned after construction by SportDetailPresenter; onResult dereferences it for codes 2, 3
     * and 4.
     */
    public SportDetailJLActivity activity;

    @Override
    public void onCode(int errorCode) {
        l6_2.c("SportDetailPresenter", SqlExecutor.append(errorCode, "SportControlCallback errorCode "));
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onResult(Object message) {
        Number number = (Integer) message;
        int action;
        // The value is narrowed to a byte, so 259 reads as 3 and starts the sport. Null and 1
        // return at once, and codes other than 2, 3 and 4 do nothing.
        if (number == null || (action = (byte) number.intValue()) == 1) {
            return;
        }
        if (action == 3) {
            this.activity.startSport();
        } else if (action == 2) {
            this.activity.resetSport();
        } else {
            if (action == 4) {
                this.activity.stopSportService();
            }
        }
    }
}
