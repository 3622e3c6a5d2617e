/*
 * Binder interface carrying the descriptor name of the unused-app-restrictions backport service.
 * The name is built by replacing dollars with dots when the interface initialises.
 */
package app.obtator;

import android.os.IInterface;

public interface UnusedAppRestrictionsService extends IInterface {
    String INTERFACE_NAME = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');  // androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService
}
