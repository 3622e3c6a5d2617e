/*
 * Presenter for the sport record detail screen. It holds two lazy callbacks from PresenterFactory:
 * kind 0 builds a SportRecordSyncCallback and kind 1 a SyncProgressCallback. detach passes each to
 * w6_2.
 */
package app.sport2;

import com.example.test.ui.sport.activity.SportRecordDetailActivity;
import com.google.android.gms.internal.mlkit_vision_common.w6_2;

import lazy.LazyValue;
import app.mvp.base.BasePresenter;

public final class SportRecordDetailPresenter extends BasePresenter {
    public final LazyValue syncCallback;
    public final LazyValue uploadCallback;

    public SportRecordDetailPresenter(SportRecordDetailActivity sportRecordDetailActivity) {
        super(sportRecordDetailActivity);
        this.syncCallback = lazy.a_2.a(new PresenterFactory(this, 0));
        this.uploadCallback = lazy.a_2.a(new PresenterFactory(this, 1));
    }

    @Override
    public final void detach() {
        // getValue builds a callback that was never used, so detach always passes a real instance.
        w6_2.c((SportRecordSyncCallback) this.syncCallback.getValue());
        w6_2.d((SyncProgressCallback) this.uploadCallback.getValue());
    }
}
