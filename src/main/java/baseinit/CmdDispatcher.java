package baseinit;

import com.example.baselibrary.base.activity.RBaseActivity;

import function.ObjectProvider;

/** The lazy initializer of a RBaseActivity: kind 0 makes its presenter, kind 1 its view binding. */
public final class CmdDispatcher implements ObjectProvider {
    public final RBaseActivity<?, ?> activity;
    public final int kind;

    public CmdDispatcher(RBaseActivity<?, ?> activity, int kind) {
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
