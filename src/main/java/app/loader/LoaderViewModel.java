/*
 * View model that keeps loaders in an int-keyed sparse array, which LoaderManagerImpl obtains
 * through FACTORY. onCleared checks the stored entries before it nulls values and resets size.
 */
package app.loader;

import androidx.lifecycle.ViewModel;

import app.collection.IntSparseArray;
import app.component.AppComponent;
import app.device.callback.CommonHelpers;

public class LoaderViewModel extends ViewModel {

    /**
     * Built with 4 and handed to TaskQueue by LoaderManagerImpl to create this view model.
     */
    public static final AppComponent FACTORY = new AppComponent(4);

    public final IntSparseArray loaders = new IntSparseArray();

    public LoaderViewModel() {
    }


    @Override
    public final void onCleared() {
        super.onCleared();
        IntSparseArray loaders2 = loaders;
        final int size = loaders2.size;
        // any stored entry fails the loader cast
        if (size > 0) {
            throw CommonHelpers.castFailure(loaders2.values[0]);
        }
        // Clears references up to size and then resets size to 0, so the array holds no stale
        // objects.
        final Object[] values = loaders2.values;
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        loaders2.size = 0;
    }
}
