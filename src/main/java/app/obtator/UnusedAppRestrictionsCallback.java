/*
 * Binder interface carrying the descriptor name of the unused-app-restrictions backport callback.
 * The name is built by replacing dollars with dots when the interface initialises.
 */
package app.obtator;

import android.os.IInterface;

public interface UnusedAppRestrictionsCallback extends IInterface {
    String INTERFACE_NAME = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportCallback".replace('$', '.');  // = "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback"
}
