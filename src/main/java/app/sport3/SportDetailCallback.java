/*
 * Reacts to sport status replies for SportDetailJLActivity. onResult reads the status from a
 * NewSportBean and drives the activity, while onError passes a message with the code to l6_2.c.
 * The activity field must be set before a result with status 2, 3 or 4 arrives.
 */
package app.sport3;

import com.example.blesdk.bean.sync.NewSportBean;
import com.example.test.ui.sport.activity.SportDetailJLActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import player.listener.ConnectionListener;

public final class SportDetailCallback implements ConnectionListener {
    public SportDetailJLActivity activity;

    @Override
    public void onError(int errorCode) {
        l6_2.c("SportDetailPresenter", SqlExecutor.append(errorCode, "SportControlCallback errorCode "));
    }

    @Override
    public void onResult(Object obj) {
        NewSportBean data = (NewSportBean) obj;
        if (data != null) {
            Integer status = data.getStatus();
            // The status is narrowed to a byte, so 259 is read as 3. A null bean or null status
            // does nothing.
            Byte statusByte = status != null ? Byte.valueOf((byte) status.intValue()) : null;
            // Status 1 is ignored, 3 starts the sport, 2 resets it and 4 stops the sport service.
            // Any other value is ignored.
            if (statusByte != null && statusByte.byteValue() == 1) {
                return;
            }
            SportDetailJLActivity sportDetailJLActivity = this.activity;
            if (statusByte != null && statusByte.byteValue() == 3) {
                sportDetailJLActivity.startSport();
                return;
            }
            if (statusByte != null && statusByte.byteValue() == 2) {
                sportDetailJLActivity.resetSport();
            } else {
                if (statusByte == null || statusByte.byteValue() != 4) {
                    return;
                }
                sportDetailJLActivity.stopSportService();
            }
        }
    }

    @Override
    public void onStarted2() {
    }
}
