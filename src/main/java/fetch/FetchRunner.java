package fetch;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.e_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import loader.LoadEntry;

/**
 * Loads an image's data from its source: currentLoad is the load in progress. Data the cache policy
 * accepts is kept in cachedData and the job rescheduled to write it; other data and failures go to
 * the callback.
 */
public final class FetchRunner {
    /** Hears how a source load ended. */
    public interface Callback {
        void onFetchFailed(Key originalKey, Exception e, e_2 fetcher, DataSource source);

        void reschedule();

        void onFetchReady(Key sourceKey, Object data, e_2 fetcher, DataSource source, Key originalKey);
    }

    /** The settings of the load: the disk cache policy it follows. */
    public static final class Helper {
        public final DiskCacheStrategy cachePolicy;

        public Helper(DiskCacheStrategy cachePolicy) {
            this.cachePolicy = cachePolicy;
        }
    }

    public final Helper helper;
    public final Callback callback;
    public volatile LoadEntry currentLoad;
    public Key originalKey;
    public Object cachedData;

    public FetchRunner(Helper helper, Callback callback) {
        this.helper = helper;
        this.callback = callback;
    }
}
