package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.concurrent.Executor;

import app.extras.DispatchHandler;
import app.paging.PagedConfig;
import app.paging.PagedListImpl;
import app.presenter.SessionPresenter;
import app.sport.MultiCallbackHandler;

/**
 * Computes a paged list on executor a and publishes it through the live value b. c is set while
 * the list must be computed again and d while a computation runs; e is the runnable that
 * computes. g is the executor lists notify on, h makes the data source, i is the list's config
 * and j the executor it loads on.
 */
public final class ve_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object g;
    public Object h;
    public Object i;
    public Object j;

    /** A new list over a new data source; a list that starts detached is built again. */
    public Object a() {
        PagedListImpl list;
        do {
            SessionPresenter source = new SessionPresenter((MultiCallbackHandler) ((DispatchHandler) h).target);
            list = new PagedListImpl(source, (Executor) j, (PagedConfig) i);
        } while (list.getDetached().get());
        return list;
    }
}
