/*
 * Listener for a video HID request on a DevicePresenter whose view is a DeviceFragment. Start and
 * result keep no data and update no view: they only reach the presenter or cast the view, and the
 * reply's content is not read. An error hides the fragment's progress indicator and passes a tag
 * and prefixed error code to l6_2.c.
 */
package app.presenter2;

import app.ring.listener.VideoHidListener;
import com.example.blesdk.bean.function.VideoHidBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import app.ui.contract.FirmwareVersionView;
import app.device2.DeviceFragment;
import base.BaseMvpFragment;

public final class VideoHidCallback2 implements VideoHidListener {
    public final DevicePresenter presenter;

    public VideoHidCallback2(DevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStarted() {
        this.presenter.getClass();
    }

    @Override
    public final void onResult(Object obj) {
        if ((VideoHidBean) obj != null) {
            ((DeviceFragment) this.presenter.baseView).getClass();
        }
    }

    @Override
    public final void onError(int errorCode) {
        ((BaseMvpFragment) (FirmwareVersionView) this.presenter.baseView).hideProgress();
        StringBuilder sb = new StringBuilder("VideoHidCallback errorCode ");
        sb.append(errorCode);
        l6_2.c("DevicePresenter", sb.toString());
    }
}
