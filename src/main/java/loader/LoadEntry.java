package loader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.e_2;

/** One way of loading a model's data: the key its data is known by and the fetcher that reads it. */
public final class LoadEntry {
    public final Key sourceKey;
    public final e_2 fetcher;

    public LoadEntry(Key sourceKey, e_2 fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
