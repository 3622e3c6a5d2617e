/*
 * The constructor used picks the mode. A non-null loaders list means list mode and a null one
 * means resource mode, and a and b both branch on that. In both modes a only says whether b may be
 * tried, and b can still return null.
 */
package app.dispatch3;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;

import java.util.List;

import app.dispatch2.ThrowableListPool;

/**
 * Two loaders. Made from a list (kind 1), it asks each loader in turn and uses the first that makes
 * a load. Made from resources, it takes resource ids and loads them through the delegate as
 * android.resource Uris.
 */
public final class DelegatingModelLoader implements q_2 {
    public final int kind;
    public final List<q_2> loaders;
    public final ThrowableListPool config;
    public final Resources resources;
    public final q_2 delegate;

    /**
     * The cast is unchecked, so an element that is not a q_2 fails only when a loop reaches it.
     */
    @SuppressWarnings("unchecked")
    public DelegatingModelLoader(int kind, List<?> loaders, ThrowableListPool config) {
        this.kind = kind;
        this.loaders = (List<q_2>) loaders;
        this.config = config;
        this.resources = null;
        this.delegate = null;
    }

    public DelegatingModelLoader(Resources resources, q_2 delegate) {
        this.kind = 0;
        this.loaders = null;
        this.config = null;
        this.resources = resources;
        this.delegate = delegate;
    }

    @Override
    public boolean a(Object model) {
        if (loaders == null) {
            // Any Integer is accepted here, even one that names no resource; that case comes out
            // of b as null.
            return model instanceof Integer;
        }
        for (q_2 loader : loaders) {
            if (loader.a(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public LoadData b(Object model, int width, int height, r4.f_2 options) {
        if (loaders == null) {
            Uri uri = resourceUri((Integer) model);
            return uri == null || !delegate.a(uri) ? null : delegate.b(uri, width, height, options);
        }
        for (q_2 loader : loaders) {
            // A loader that accepts the model but returns null does not end the search; the next
            // one is asked.
            if (loader.a(model)) {
                LoadData load = loader.b(model, width, height, options);
                if (load != null) {
                    return load;
                }
            }
        }
        return null;
    }

    private Uri resourceUri(int id) {
        try {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(id)
                    + '/' + resources.getResourceTypeName(id) + '/' + resources.getResourceEntryName(id));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
