package loader;

import android.content.res.Resources;

/**
 * Loads a resource id by turning it into an android.resource Uri for the Uri loader it wraps;
 * resources resolve the id's package, type and entry names.
 */
public final class ResourceUriLoader implements Loader {
    public final Resources resources;
    public final Loader uriLoader;

    public ResourceUriLoader(Resources resources, Loader uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }
}
