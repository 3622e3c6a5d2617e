/*
 * Static entry point that builds a LoaderManagerImpl. The owner must also implement
 * ViewModelStoreOwner, or the cast throws ClassCastException.
 */
package app.loader;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.r_2;

public abstract class LoaderManagers {
    public static LoaderManagerImpl create(r_2 owner) {
        return new LoaderManagerImpl(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }
}
