package app.cache;

import android.graphics.Bitmap;

import app.bitmap.BitmapPool;

/** Hears when a decoded bitmap is ready, and when the cache it fills is cleared. */
public interface CacheListener {
    void onBitmapReady(Bitmap bitmap, BitmapPool pool);

    void clear();
}
