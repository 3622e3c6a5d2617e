package baseinit;

import com.example.baselibrary.base.activity.BaseActivity;

import function.ObjectProvider;

/** The lazy initializer of a BaseActivity: kind 0 makes its presenter, kind 1 its view binding. */
public final class AppVersionInfo implements ObjectProvider {
    public final BaseActivity<?, ?> activity;
    public final int kind;

    public AppVersionInfo(BaseActivity<?, ?> activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return activity.createPresenter();
        }
        return activity.createViewBinding();
    }
}
