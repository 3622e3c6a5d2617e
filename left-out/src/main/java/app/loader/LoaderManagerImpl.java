/*
 * Links a lifecycle owner to a LoaderViewModel kept in that owner's ViewModelStore. The
 * constructor obtains the view model through TaskQueue.get with LoaderViewModel.FACTORY. dump then
 * reads the view model's int-keyed loader table, and toString names the owner.
 */
package app.loader;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.r_2;

import java.io.PrintWriter;

import app.collection.IntSparseArray;
import app.viewmodel.TaskQueue;

public final class LoaderManagerImpl extends LoaderManagers {

    public final Object owner;
    public final LoaderViewModel viewModel;

    public LoaderManagerImpl(r_2 owner, ViewModelStore store) {

        this.owner = owner;

        // The TaskQueue receives the store together with FACTORY, and its result is cast to
        // LoaderViewModel, so get must return that type for this class.
        final TaskQueue viewModelProvider = new TaskQueue(store, LoaderViewModel.FACTORY);
        viewModel = (LoaderViewModel) viewModelProvider.get(LoaderViewModel.class);
    }


    /**
     * Writes nothing when no loaders are stored. Otherwise it prints the header and then one line
     * per entry.
     */
    public final void dump(String prefix, PrintWriter writer) {
        IntSparseArray loaders = viewModel.loaders;
        if (loaders.size > 0) {
            writer.print(prefix);
            writer.println("Loaders:");

            // Keys and values are read by index only up to size. For example, two loaders with
            // keys 3 and 7 print "#3: ..." and "#7: ...", each after the prefix and two spaces.
            for (int i = 0; i < loaders.size; i++) {
                writer.print(prefix);
                writer.print("  #");
                writer.print(loaders.keys[i]);
                writer.print(": ");
                writer.println(loaders.values[i]);
            }
        }
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        // The output looks like LoaderManager{1a2b in Owner{3c4d}}, where both hex values are
        // identity hash codes rather than object state.
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        final Object owner1 = owner;
        String simpleName = owner1.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the full class name is used instead and
        // cut after its last dot. For example, "a.b.Outer$1" becomes "Outer$1".
        if (simpleName.length() <= 0) {
            simpleName = owner1.getClass().getName();
            int dotIdx = simpleName.lastIndexOf('.');
            if (dotIdx > 0) {
                simpleName = simpleName.substring(dotIdx + 1);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(owner1)));
        sb.append("}}");
        return sb.toString();
    }
}
