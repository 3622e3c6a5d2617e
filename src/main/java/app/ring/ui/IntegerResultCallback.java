/*
 * RecordStateListener whose callbacks have no effect. Errors and timeouts are ignored, and
 * onResult only casts the result to Integer in both branches. A non-Integer result therefore
 * throws ClassCastException, while null passes through.
 */
package app.ring.ui;

import app.ring.listener.RecordStateListener;

public final class IntegerResultCallback implements RecordStateListener {
    /**
     * Chooses between two onResult branches that behave the same.
     */
    public final int value;

    public IntegerResultCallback(int value) {
        this.value = value;
    }

    private final void handleTick(int n) {
    }

    private final void handleStop(int n) {
    }

    private final void reset() {
    }

    private final void release() {
    }

    @Override
    public final void onError(int errorCode) {
    }

    @Override
    public final void onTimeout() {
    }

    @Override
    public final void onResult(Object object) {
        switch (this.value) {
            default: {
                object = (Integer) object;
                return;
            }
            case 0:
        }
        object = (Integer) object;
    }
}
