/*
 * Builds a presenter on a0_2 with argument 0. It keeps the MultiCallbackHandler as host and starts
 * inherited a as a false AtomicBoolean and b_3 as an empty CopyOnWriteArrayList.
 */
package app.presenter;

import app.sport.MultiCallbackHandler;

import androidx.appcompat.app.a0_2;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SessionPresenter extends a0_2 {
    public final MultiCallbackHandler host;

    public SessionPresenter(MultiCallbackHandler multiCallbackHandler) {
        super(0);
        this.host = multiCallbackHandler;
        this.a = new AtomicBoolean(false);
        this.b_3 = new CopyOnWriteArrayList<>();
    }
}
