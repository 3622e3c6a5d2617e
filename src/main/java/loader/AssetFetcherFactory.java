package loader;

import android.content.res.AssetManager;

/**
 * Makes the fetcher that reads one file of the app's assets.
 */
public interface AssetFetcherFactory {
    com.bumptech.glide.load.data.e_2 openAssetFetcher(AssetManager manager, String path);
}
