/*
 * Timer task that calls onTick on a weakly held target, so a pending timer does not keep its
 * presenter or service reachable. Each constructor records a kind from 0 to 3 for its target type,
 * but run does the same in every branch. It reads the referent, casts it to SportCallback2 and
 * ticks it if it still exists. A target that is not a SportCallback2 makes the cast throw.
 */
package app.sport2;

import app.sport3.SportNewDetailPresenter;
import app.sync.SportService2;
import app.sync.HealthDetailPresenter;
import app.sport.SportCallback2;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public final class WeakTimerTask extends TimerTask {
    public final int kind;
    /**
     * Set by every constructor to a new weak reference to the target.
     */
    public final WeakReference ref;

    public WeakTimerTask(SportNewDetailPresenter sportNewDetailPresenter) {
        this.kind = 1;
        this.ref = new WeakReference(sportNewDetailPresenter);
    }

    public WeakTimerTask(SportDetailPresenter2 sportDetailPresenter2) {
        this.kind = 0;
        this.ref = new WeakReference(sportDetailPresenter2);
    }

    public WeakTimerTask(SportService2 sportService2) {
        this.kind = 2;
        this.ref = new WeakReference(sportService2);
    }

    public WeakTimerTask(HealthDetailPresenter healthDetailPresenter) {
        this.kind = 3;
        this.ref = new WeakReference(healthDetailPresenter);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WeakReference weakReference = this.ref;
                if (weakReference != null) {
                    // A collected target yields null and that tick is skipped; run does not cancel
                    // the task itself.
                    SportCallback2 sportCallback2 = (SportCallback2) weakReference.get();
                    if (sportCallback2 != null) {
                        sportCallback2.onTick();
                    }
                }
                break;
            case 1:
                WeakReference weakReference2 = this.ref;
                if (weakReference2 != null) {
                    SportCallback2 sportCallback22 = (SportCallback2) weakReference2.get();
                    if (sportCallback22 != null) {
                        sportCallback22.onTick();
                    }
                }
                break;
            case 2:
                WeakReference weakReference3 = this.ref;
                if (weakReference3 != null) {
                    SportCallback2 sportCallback23 = (SportCallback2) weakReference3.get();
                    if (sportCallback23 != null) {
                        sportCallback23.onTick();
                    }
                }
                break;
            default:
                WeakReference weakReference4 = this.ref;
                if (weakReference4 != null) {
                    SportCallback2 sportCallback24 = (SportCallback2) weakReference4.get();
                    if (sportCallback24 != null) {
                        sportCallback24.onTick();
                    }
                }
                break;
        }
    }
}
