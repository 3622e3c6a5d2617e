package androidx.camera.camera2.internal.compat;

import kotlin.Function;

/**
 * getArity returns a plain int; nothing here bounds it.
 */
public interface d_3 extends Function {
   int getArity();
}
