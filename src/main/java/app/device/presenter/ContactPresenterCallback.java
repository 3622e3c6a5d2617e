/*
 * Relays a contact transfer's outcome to its ContactPresenter. Progress values are ignored. A
 * status code is logged, hides progress and goes to showError. Finishing resubmits
 * getContactList() with SettingActionDispatcher(7) and a ContactSettingHandler, then hides
 * progress.
 */
package app.device.presenter;

import com.example.test.ui.XXBaseActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.mvp.base.BasePresenter;
import app.device.link.ProgressListener;
import view.ContactView;

public final class ContactPresenterCallback implements ProgressListener {
    public final ContactPresenter presenter;

    public ContactPresenterCallback(ContactPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onProgress(float progress) {
    }

    @Override
    public final void onStatus(int status) {
        l6_2.c("ContactPresenter", SqlExecutor.appendInt(status, "errorCode "));
        ContactPresenter contactPresenter = this.presenter;
        ((XXBaseActivity) (ContactView) contactPresenter.baseView).hideProgress();
        contactPresenter.showError(status);
    }

    /**
     * The list is read from getContactList() at finish time, and subscribeData is called before
     * progress is hidden.
     */
    @Override
    public final void onFinish() {
        ContactPresenter contactPresenter = this.presenter;
        BasePresenter.subscribeData(contactPresenter.getContactList(), new SettingActionDispatcher(7), new ContactSettingHandler(contactPresenter, 0));
        ((XXBaseActivity) (ContactView) contactPresenter.baseView).hideProgress();
    }
}
