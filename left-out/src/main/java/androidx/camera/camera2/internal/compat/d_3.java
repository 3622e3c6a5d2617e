package androidx.camera.camera2.internal.compat;

import functional.FunctionType;

/**
 * getArity returns a plain int; nothing here bounds it.
 */
public interface d_3 extends FunctionType {
   int getArity();
}
