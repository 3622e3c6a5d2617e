package app.account;

import com.example.test.ui.mine.activity.LoginActivity;
import com.example.test.utils.CameraCompatHelper;
import com.google.android.gms.internal.mlkit_vision_common.f6_2;

import app.callback2.RequestCallback;
import app.mvp.base.BasePresenter;
import app.network.request.UserRequest;

import presenter.ReminderView;

/**
 * The log-in screen's presenter: sends the account and password to the server; RequestCallback
 * kind 10 stores the session and opens the next screen, or shows the server's error.
 */
public final class AlarmPresenter extends BasePresenter {


    public AlarmPresenter(ReminderView target) {
        super(target);
    }

    public void login(String account, String password) {
        LoginActivity activity = (LoginActivity) baseView;
        activity.showProgress();
        f6_2.c(UserRequest.instance.getApi().login(account, password))
                .subscribe(new RequestCallback(this, activity, CameraCompatHelper.getInstance(), 10));
    }

    @Override
    public void detach() {

    }

}
