/*
 * Presenter for the sport record list screen. The constructor passes LazyValueProvider kind 6 to
 * lazy.a_2.a, and tag holds its fixed log tag. detach does nothing.
 */
package app.sport2;

import com.example.test.ui.sport.activity.SportRecordActivity;

import app.sport.LazyValueProvider;
import app.mvp.base.BasePresenter;

public final class SportRecordPresenter extends BasePresenter {
    public final String tag;

    public SportRecordPresenter(SportRecordActivity sportRecordActivity) {
        super(sportRecordActivity);
        this.tag = "SportRecordPresenter";
        lazy.a_2.a(new LazyValueProvider(this, 6));
    }

    @Override
    public final void detach() {
    }
}
