package loader;

import android.content.res.AssetManager;

/**
 * Loads files of the app's assets through the fetchers its factory makes; kind tells which data it
 * hands on.
 */
public final class AssetLoader implements Loader {
    public final int kind;
    public final AssetManager assets;
    public final AssetFetcherFactory factory;

    public AssetLoader(int kind, AssetManager assets, AssetFetcherFactory factory) {
        this.kind = kind;
        this.assets = assets;
        this.factory = factory;
    }
}
