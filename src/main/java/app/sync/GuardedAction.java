/*
 * Wraps a callback so it only runs if the connect generation it was made for is still current.
 * Otherwise the drop is logged with its label and token.
 */
package app.sync;

import function.ObjectProvider;

public final class GuardedAction implements ObjectProvider {

    public final String label;
    public final long generation;
    public final ObjectProvider delegate;

    public GuardedAction(String label, long generation, ObjectProvider delegate) {
        this.generation = generation; this.delegate = delegate; this.label = label;
    }

    @Override public final Object invoke() {
        // A newer connect attempt changes RingConnectManager.connectToken, so callbacks from an
        // earlier attempt fall into this branch and the delegate is never invoked.
        if (generation != RingConnectManager.connectToken) {
            RingConnectManager.logEvent("callback_ignored", "callback=" + label + " reason=obsolete_generation token=" + generation);
            return kotlin.Unit.INSTANCE;
        }
        delegate.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
