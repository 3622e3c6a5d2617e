package app.task;

import app.sync.RingSessionCallback;
import function.ObjectProvider;

import kotlin.Unit;

/**
 * Runs when SingleSlotCallback rejects a command because its key is busy. Kind 3 reports the
 * rejection to the enter-workout RingSessionCallback with code 8, the busy code that the other
 * rejection handlers (LazyValueProvider 2 to 4) hand on.
 */
public final class CallbackAction implements ObjectProvider {
    public final Object target;
    public final int kind;

    public CallbackAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 3) {
            ((RingSessionCallback) target).onError(8);
        }
        return Unit.INSTANCE;
    }
}
