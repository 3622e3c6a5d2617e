/*
 * Receives the response of a network request logged under the logout tag, with mode picking the
 * behaviour. Mode 0 takes both success and failure silently. Any other mode logs the j6_2.c form
 * of the result on success, or the code and exception on failure.
 */
package app.device.presenter;

import android.content.Context;
import app.common.ResponseObserver;
import com.example.network.base.HttpModel;
import com.example.test.utils.CameraCompatHelper;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

public final class LogoutCallback extends ResponseObserver {
    public final int mode;

    public LogoutCallback(Context context, CameraCompatHelper cameraHelper, int mode) {
        super(context, cameraHelper);
        this.mode = mode;
    }

    private final void onSilentFailure(int code, Throwable e) {
    }

    @Override
    public final void onSuccess(Object any) {
        switch (this.mode) {
            case 0: {
                // Mode 0 still casts, so a response that is not an HttpModel throws
                // ClassCastException here as well.
                HttpModel model = (HttpModel) any;
                break;
            }
            default: {
                l6_2.c("logout", SqlExecutor.concat("result ", j6_2.c((HttpModel) any)));
                break;
            }
        }
    }

    @Override
    public final void onFailure(int code, Throwable e) {
        switch (this.mode) {
            case 0: {
                break;
            }
            default: {
                // Plain concatenation, e.g. code 401 logs "errorCode 401 错误 " followed by the
                // exception's toString().
                l6_2.c("logout", "errorCode " + code + " 错误 " + e.toString());
                break;
            }
        }
    }
}
