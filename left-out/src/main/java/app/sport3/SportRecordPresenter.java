package app.sport3;

import app.mvp.base.BasePresenter;
import app.sport.LazyValueProvider;
import com.example.test.ui.sport.activity.SportNewRecordActivity;
import lazy.LazyValue;

public final class SportRecordPresenter extends BasePresenter {
    public final LazyValue recordHelper$delegate;

    public SportRecordPresenter(SportNewRecordActivity sportNewRecordActivity) {
        super(sportNewRecordActivity);
        // The record helper comes from the provider with selector 10, through a LazyValue.
        this.recordHelper$delegate = kotlin.a_2.a(new LazyValueProvider(this, 10));
    }

    /**
     * Detach releases nothing here.
     */
    @Override
    public void detach() {
    }
}
