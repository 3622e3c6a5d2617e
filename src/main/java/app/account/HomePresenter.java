package app.account;

import com.example.test.ui.mine.activity.PrivacySafeActivity;
import com.example.test.utils.CameraCompatHelper;
import com.google.android.gms.internal.mlkit_vision_common.f6_2;

import app.mvp.base.BasePresenter;
import app.network.request.UserRequest;

import presenter.ReminderView;

/**
 * The privacy screen's presenter: reads the privacy switches from the server and clears the
 * account's data there; PrivacySafeCallback handles both replies. detach releases nothing.
 */
public final class HomePresenter extends BasePresenter {

    public HomePresenter(ReminderView target) {
        super(target);
    }

    public void getSwicthParam() {
        PrivacySafeActivity activity = (PrivacySafeActivity) baseView;
        activity.showProgress();
        f6_2.c(UserRequest.instance.getApi().getSwitchParam())
                .subscribe(new PrivacySafeCallback(this, activity, CameraCompatHelper.getInstance(), 1));
    }

    public void claerData() {
        PrivacySafeActivity activity = (PrivacySafeActivity) baseView;
        activity.showProgress();
        f6_2.c(UserRequest.instance.getApi().clearData())
                .subscribe(new PrivacySafeCallback(this, activity, CameraCompatHelper.getInstance(), 0));
    }

    @Override
    public void detach() {

    }
}
