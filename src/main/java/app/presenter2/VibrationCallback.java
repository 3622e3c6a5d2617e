/*
 * Shows the ring's vibration level in the option list of the DeviceOptionsFragment held by a
 * TRingDevicePresenter. A non-null reply updates the level in the fragment's lazily created
 * BrightVibrationBean, picks a hint text for that level and refreshes the vibration row of the
 * adapter. Only an error hides the fragment's progress indicator, and it also passes a log line to
 * l6_2.c.
 */
package app.presenter2;

import app.ring.listener.VibrationListener;
import com.example.blesdk.bean.function.BrightVibrationBean;
import com.example.test.R;
import com.example.test.ui.device.model.DeviceOptionModel;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import app.ui.contract.NotificationSyncView;
import base.BaseMvpFragment;
import kotlin.Lazy;
import app.ring.ui.DeviceOptionsFragment;

public final class VibrationCallback implements VibrationListener {
    public final TRingDevicePresenter presenter;

    public VibrationCallback(TRingDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStart() {
        this.presenter.getClass();
    }

    @Override
    public final void onResult(Object obj) {
        BrightVibrationBean bean = (BrightVibrationBean) obj;
        if (bean != null) {
            DeviceOptionsFragment fragment = (DeviceOptionsFragment) this.presenter.baseView;
            fragment.getClass();
            // The reply's level is written into the lazy bean first, so the hint below reads the
            // updated value.
            Lazy vibrationLazy = fragment.macDialogLazy;
            ((BrightVibrationBean) vibrationLazy.getValue()).setLevel(bean.getLevel());
            // The row is found by its view id, and its model comes from k_2.t on the adapter's
            // data.
            int i = fragment.getOptionAdapter().findPositionById(R.id.av_vibration);
            DeviceOptionModel model = (DeviceOptionModel) kotlin.collections.k_2.t(i, fragment.getOptionAdapter().getData());
            // When no model is returned, the bean keeps the new level but the hint and row stay
            // unchanged.
            if (model != null) {
                int level = ((BrightVibrationBean) vibrationLazy.getValue()).getLevel();
                // Level 0 takes the str_ring_screen_light_0 text and levels 1 to 3 their numbered
                // vibration text, so level 2 shows str_ring_vibration_2; any other level leaves
                // the hint as it was, yet the row is still refreshed below.
                if (level != 0) {
                    if (level != 1) {
                        if (level != 2) {
                            if (level == 3) {
                                model.setOptionHint(fragment.getContext2().getString(R.string.str_ring_vibration_3));
                            }
                        } else {
                            model.setOptionHint(fragment.getContext2().getString(R.string.str_ring_vibration_2));
                        }
                    } else {
                        model.setOptionHint(fragment.getContext2().getString(R.string.str_ring_vibration_1));
                    }
                } else {
                    model.setOptionHint(fragment.getContext2().getString(R.string.str_ring_screen_light_0));
                }
                fragment.getOptionAdapter().notifyItemChanged(i);
            }
        }
    }

    @Override
    public final void onError(int errorCode) {
        ((BaseMvpFragment) ((NotificationSyncView) this.presenter.baseView)).hideProgress();
        StringBuilder sb = new StringBuilder("VideoHidCallback errorCode ");
        sb.append(errorCode);
        l6_2.c("DevicePresenter", sb.toString());
    }
}
