/*
 * Keeps an ordered list of LoaderEntry records and builds loaders from their factories, either for
 * a model class alone or for a model and data class pair. While an entry's factory runs, that
 * entry sits in activeLoaders. A factory that calls back into the registry therefore skips the
 * entry being built instead of recursing into it; ResourceLoaderFactory kind 0 is one such
 * factory, asking for a Uri to AssetFileDescriptor loader. The three query methods are
 * synchronized on the registry. A throwable raised during either build method clears activeLoaders
 * before it is rethrown.
 */
package app.dispatch3;

import com.bumptech.glide.Registry.NoModelLoaderAvailableException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.dispatch2.ThrowableListPool;
import app.dispatch3.EmptyModelLoader;
import app.dispatch3.DelegatingModelLoader;
import app.dispatch3.q_2;
import app.dispatch3.LoaderEntry;
import app.dispatch3.ObjectPool;

public final class ModelRegistry {
    /**
     * One pool shared by every registry instance; each constructor assigns this same object to
     * pool.
     */
    public static final ObjectPool DEFAULT_POOL = new ObjectPool(10);
    /**
     * Returned by buildModelLoader when the only matching entries were skipped because they were
     * already being built.
     */
    public static final EmptyModelLoader EMPTY_LOADER = new EmptyModelLoader(2);
    /**
     * Entries whose factory is running right now, used as a reentrancy guard; an entry must be
     * removed again once its factory returns.
     */
    public final HashSet activeLoaders;
    public final ThrowableListPool config;
    public final ObjectPool pool;
    /**
     * Iteration order of this list sets the order of the loaders and data classes returned below.
     */
    public final ArrayList loaders;

    public ModelRegistry(final ThrowableListPool config) {
        this.loaders = new ArrayList();
        this.activeLoaders = new HashSet();
        this.config = config;
        this.pool = DEFAULT_POOL;
    }

    /**
     * Returns one q_2 for each entry whose model class accepts cls. The list is empty, not an exception,
     * when nothing matches.
     */
    public final synchronized ArrayList buildModelLoaders(final Class cls) {
        try {
            ArrayList arrayList = new ArrayList();
            Iterator loopIterator = this.loaders.iterator();

            while (true) {
                boolean condition = loopIterator.hasNext();
                if (!condition) {
                    break;
                }

                Object entry = loopIterator.next();
                LoaderEntry modelEntry = (LoaderEntry) entry;
                // isAssignableFrom is true when the entry's modelClass is cls or a supertype of
                // it, so an entry for Object matches a request for String.
                if (this.activeLoaders.contains(modelEntry) || !modelEntry.modelClass.isAssignableFrom(cls)) {
                    continue;
                }

                // Add before the factory call and remove after it, so a nested build triggered by
                // the factory cannot pick this same entry again.
                this.activeLoaders.add(modelEntry);
                q_2 loader = modelEntry.factory.L(this);
                this.activeLoaders.remove(modelEntry);
                arrayList.add(loader);
            }

            return arrayList;
        } catch (Throwable throwable) {
            // Clears every entry, not just one, because nested builds that failed midway may have
            // left their own entries marked as active.
            this.activeLoaders.clear();
            throw throwable;
        }
    }

    /**
     * Builds one loader for the model class and data class pair, using the same skip-active rule
     * and failure cleanup as buildModelLoaders.
     */
    public final synchronized q_2 buildModelLoader(final Class cls, final Class cls2) {
        try {
            ArrayList arrayList = new ArrayList();
            // Set when an entry was skipped because it is already being built
            boolean skippedActive = false;

            Iterator loopIterator = this.loaders.iterator();

            while (loopIterator.hasNext()) {
                Object loaderEntry = loopIterator.next();
                LoaderEntry modelEntry = (LoaderEntry) loaderEntry;

                boolean contains = this.activeLoaders.contains(modelEntry);
                if (contains) {
                    skippedActive = true;
                    continue;
                }

                // An entry must accept both the model class and the data class; either mismatch
                // skips it without marking anything active.
                contains = modelEntry.modelClass.isAssignableFrom(cls);
                if (!contains) {
                    continue;
                }

                contains = modelEntry.dataClass.isAssignableFrom(cls2);
                if (!contains) {
                    continue;
                }

                this.activeLoaders.add(modelEntry);

                Object loader = modelEntry.factory.L(this);

                this.activeLoaders.remove(modelEntry);

                arrayList.add(loader);
            }

            // Two or more matches are combined into one DelegatingModelLoader with config; a single match is returned
            // unwrapped.
            boolean hasMultiple = arrayList.size() > 1;
            if (hasMultiple) {
                return new DelegatingModelLoader(1, arrayList, this.config);
            }

            boolean hasSingle = arrayList.size() == 1;

            if (hasSingle) {
                Object singleResult = arrayList.get(0);
                return (q_2) singleResult;
            }

            // No match, but an active entry was skipped: the request is probably re-entrant, so a
            // shared empty loader is returned instead of failing.
            if (skippedActive) {
                return EMPTY_LOADER;
            }

            // Reached only when nothing matched and nothing was skipped; the catch below still
            // clears activeLoaders before rethrowing.
            throw new NoModelLoaderAvailableException(cls, cls2);

        } catch (Throwable throwable) {
            this.activeLoaders.clear();
            throw throwable;
        }
    }

    /**
     * Example: entries (String to InputStream), (Object to InputStream) and (String to File),
     * queried with String, give [InputStream, File]. No factory is invoked here.
     */
    public final synchronized ArrayList getDataClasses(Class modelClass) {
        ArrayList dataClasses;
        dataClasses = new ArrayList();
        Iterator loopIterator = this.loaders.iterator();

        while (true) {
            boolean hasNext = loopIterator.hasNext();
            if (!hasNext) {
                break;
            }

            Object loaderObj = loopIterator.next();
            LoaderEntry entry = (LoaderEntry) loaderObj;

            // Each distinct data class is added once, in first-seen order; activeLoaders is not consulted
            // here.
            boolean contains = dataClasses.contains(entry.dataClass);
            if (!contains) {
                Class modelClassObj = entry.modelClass;
                boolean assignableFrom = modelClassObj.isAssignableFrom(modelClass);
                if (assignableFrom) {
                    Class dataClass = entry.dataClass;
                    dataClasses.add(dataClass);
                }
            }
        }

        return dataClasses;
    }
}
