package loader;

import android.net.Uri;

/**
 * Loads file, content and android.resource Uris through the fetchers its factory makes.
 */
public final class UriLoader implements Loader {
    public final UriFetcherFactory factory;

    public UriLoader(UriFetcherFactory factory) {
        this.factory = factory;
    }
}
