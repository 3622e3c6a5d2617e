package io.reactivex.internal.schedulers;

/**
 * A queued task of a q_2 worker; d marks it disposed.
 */
public final class p_2 {
    public final Runnable run;
    public volatile boolean d;

    public p_2(Runnable run) {
        this.run = run;
    }
}
