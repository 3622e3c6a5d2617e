/*
 * Wraps a call to one of two static BaseLoadMoreModule callbacks as a Runnable that can be posted
 * and run later. The constructor's argument order fixes the mode: (module, manager) runs c, and
 * (manager, module) runs d.
 */
package app.loadmore;

import androidx.recyclerview.widget.h1_2;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

public final class LoadMoreTask implements Runnable {

    // Selects which BaseLoadMoreModule callback run() invokes.
    public final int mode;

    public final h1_2 manager;

    public final BaseLoadMoreModule module;

    public LoadMoreTask(h1_2 manager, BaseLoadMoreModule module) {
        this.mode = 1;
        this.manager = manager;
        this.module = module;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only the two constructors set mode, so it is always 0 or 1. Any value other than 0 falls
        // through to d.
        switch (this.mode) {
            case 0:
                BaseLoadMoreModule.c(this.manager, this.module);
                return;
            default:
                BaseLoadMoreModule.d(this.manager, this.module);
                return;
        }
    }

    public LoadMoreTask(BaseLoadMoreModule module, h1_2 manager) {
        this.mode = 0;
        this.module = module;
        this.manager = manager;
    }
}
