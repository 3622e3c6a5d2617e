/*
 * Subclass of MultiCallbackHandler that only passes the wrapped object and the type code to its
 * parent constructor.
 */
package androidx.camera.camera2.internal.compat;

import app.sport.MultiCallbackHandler;

public final class k_2 extends MultiCallbackHandler {
    public k_2(Object wrappedObject, int type) {
        super(wrappedObject, type);
    }
}
