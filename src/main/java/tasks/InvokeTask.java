/*
 * A Runnable that calls the held action's invoke() when run; both branches of the switch do the
 * same thing, so kind does not change the outcome.
 */
package tasks;

import app.ring.ui.RingDispatchAction;

public final class InvokeTask implements Runnable {
    public final int kind;
    public final RingDispatchAction action;

    public InvokeTask(RingDispatchAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
    }
}
