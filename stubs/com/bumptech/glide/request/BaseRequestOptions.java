// Stand-in for Glide's request options base (com.github.bumptech.glide:glide, an AAR): the settings
// a load shares with RequestOptions. Short names the app's code uses: o = skipMemoryCache,
// d = diskCacheStrategy, i = placeholder, e = error, a = apply.
package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    protected boolean skipMemoryCache;
    protected DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    protected int placeholderId;
    protected Drawable placeholderDrawable;
    protected int errorId;
    protected Drawable errorDrawable;
    protected Transformation<Bitmap> transformation;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return self();
    }

    public T o(boolean skip) {
        return skipMemoryCache(skip);
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        // A null strategy is stored here, whereas Glide's checkNotNull throws
        // NullPointerException.
        diskCacheStrategy = strategy;
        return self();
    }

    public T d(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        placeholderDrawable = null;
        return self();
    }

    public T placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderId = 0;
        return self();
    }

    public T i(int resourceId) {
        return placeholder(resourceId);
    }

    public T error(int resourceId) {
        errorId = resourceId;
        errorDrawable = null;
        return self();
    }

    public T error(Drawable drawable) {
        errorDrawable = drawable;
        errorId = 0;
        return self();
    }

    public T e(int resourceId) {
        return error(resourceId);
    }

    public T transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return self();
    }

    /** Sets the transformation; the stand-in decodes at full size, so strategy is not applied. */
    public T k(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy,
            Transformation<Bitmap> transformation, boolean required) {
        return transform(transformation);
    }

    /** Copies every option that the given options set over these. */
    public T apply(BaseRequestOptions<?> other) {
        if (other == null) {
            return self();
        }
        // Values equal to the defaults (false, AUTOMATIC, 0, null) count as unset here, so other
        // cannot set them back; Glide records which options were set and copies those whatever
        // their values.
        if (other.skipMemoryCache) {
            skipMemoryCache = true;
        }
        if (other.diskCacheStrategy != DiskCacheStrategy.AUTOMATIC) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        if (other.placeholderId != 0 || other.placeholderDrawable != null) {
            placeholderId = other.placeholderId;
            placeholderDrawable = other.placeholderDrawable;
        }
        if (other.errorId != 0 || other.errorDrawable != null) {
            errorId = other.errorId;
            errorDrawable = other.errorDrawable;
        }
        if (other.transformation != null) {
            transformation = other.transformation;
        }
        return self();
    }

    public T a(BaseRequestOptions<?> other) {
        return apply(other);
    }

    public boolean isSkipMemoryCacheSet() {
        return skipMemoryCache;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }
}
