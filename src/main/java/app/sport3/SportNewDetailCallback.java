/*
 * Handles sport status replies for SportNewDetailPresenter by reading a NewSportBean's status and
 * acting on the presenter's view. A null bean, a null status and status 1 each return early.
 * Errors pass a message with the code to l6_2.c under the same tag the older detail callback uses.
 */
package app.sport3;

import app.events.SeekListener;
import com.example.blesdk.bean.sync.NewSportBean;
import com.example.test.ui.sport.activity.SportNewDetailJLActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import player.listener.ConnectionListener;

public final class SportNewDetailCallback implements ConnectionListener {
    public final SportNewDetailPresenter presenter;

    public SportNewDetailCallback(SportNewDetailPresenter sportNewDetailPresenter) {
        this.presenter = sportNewDetailPresenter;
    }

    @Override
    public void onError(int errorCode) {
        l6_2.c("SportDetailPresenter", SqlExecutor.append(errorCode, "SportControlCallback errorCode "));
    }

    @Override
    public void onResult(Object obj) {
        NewSportBean data = (NewSportBean) obj;
        if (data != null) {
            Integer status = data.getStatus();
            // Narrowing to byte keeps the low eight bits, so a status of 260 acts as 4.
            Byte statusByte = status != null ? Byte.valueOf((byte) status.intValue()) : null;
            if (statusByte != null && statusByte.byteValue() == 1) {
                return;
            }
            SportNewDetailPresenter sportNewDetailPresenter = this.presenter;
            if (statusByte != null && statusByte.byteValue() == 3) {
                ((SeekListener) sportNewDetailPresenter.view).getClass();
                return;
            }
            if (statusByte != null && statusByte.byteValue() == 2) {
                ((SeekListener) sportNewDetailPresenter.view).getClass();
            } else {
                // Any status other than 1, 2, 3 or 4 leaves here. Only 4 goes on to stop the sport
                // on the view, which must then be a SportNewDetailJLActivity or the cast throws.
                if (statusByte == null || statusByte.byteValue() != 4) {
                    return;
                }
                ((SportNewDetailJLActivity) ((SeekListener) sportNewDetailPresenter.view)).stopSport();
            }
        }
    }

    @Override
    public void onStarted2() {
    }
}
