/*
 * Declares an interface extending DeclarationContainer with one Class-returning method.
 */
package androidx.camera.camera2.internal.compat;

import reflection.DeclarationContainer;

public interface a_2 extends DeclarationContainer {
   Class a();
}
