// Stand-in for Glide's request builder (com.github.bumptech.glide:glide, an AAR): loads a file path,
// content/file URI, http(s) URL (over OkHttp), resource id, bitmap, drawable or bytes into an
// ImageView with Android's BitmapFactory, off the main thread, with a small memory cache.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    private static final String TAG = "Glide";
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "glide-load");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A fixed 8 MiB cache of decoded bitmaps with no disk cache behind it, so a URL missing from
     * it is downloaded again, whereas Glide also keeps a disk cache.
     */
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final java.util.Map<ImageView, Object> PENDING = new java.util.WeakHashMap<>();
    private static OkHttpClient httpClient;

    private final Context context;
    private Object model;

    RequestBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> load(String string) {
        return load((Object) string);
    }

    public RequestBuilder<TranscodeType> load(Integer resourceId) {
        return load((Object) resourceId);
    }

    public RequestBuilder<TranscodeType> load(File file) {
        return load((Object) file);
    }

    public RequestBuilder<TranscodeType> load(Uri uri) {
        return load((Object) uri);
    }

    public RequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return load((Object) bitmap);
    }

    public RequestBuilder<TranscodeType> load(Drawable drawable) {
        return load((Object) drawable);
    }

    public RequestBuilder<TranscodeType> load(byte[] bytes) {
        return load((Object) bytes);
    }

    public ImageView x(ImageView view) {
        return into(view);
    }

    /** Loads into a view target of the app's (k5.e_2): placeholder first, then the image or the error image. */
    public <Y extends k5.e_2> Y y(final Y target, BaseRequestOptions<?> options) {
        final Object source = model;
        target.i(drawableFor(placeholderId, placeholderDrawable));
        EXECUTOR.execute(() -> {
            Drawable result = null;
            try {
                result = source == null ? null : decode(source, target.view.getWidth(), target.view.getHeight());
            } catch (Exception e) {
                Log.w(TAG, "Load failed for " + source, e);
            }
            final Drawable shown = result;
            MAIN.post(() -> {
                if (shown != null) {
                    target.b(shown);
                } else {
                    target.d(drawableFor(errorId, errorDrawable));
                }
            });
        });
        return target;
    }

    /** Starts the load; the view shows the placeholder until the image is there. */
    public ImageView into(final ImageView view) {
        // No main-thread check is made here, unlike Glide, which requires into to be called on the
        // main thread.
        if (view == null) {
            throw new IllegalArgumentException("You must pass in a non null View");
        }
        final Object target = model;
        Drawable placeholder = drawableFor(placeholderId, placeholderDrawable);
        // A null model shows the error drawable, else the placeholder, and never a fallback
        // drawable, which Glide would try first.
        if (target == null) {
            Drawable fallback = drawableFor(errorId, errorDrawable);
            view.setImageDrawable(fallback != null ? fallback : placeholder);
            return view;
        }
        // A load with a transformation bypasses the memory cache entirely, whereas Glide includes
        // the transformation in its cache key.
        final String key = transformation == null ? cacheKey(target) : null;
        if (key != null && !skipMemoryCache) {
            Bitmap cached = MEMORY.get(key);
            if (cached != null) {
                synchronized (PENDING) {
                    PENDING.remove(view);
                }
                view.setImageBitmap(cached);
                return view;
            }
        }
        view.setImageDrawable(placeholder);
        final Object token = new Object();
        synchronized (PENDING) {
            PENDING.put(view, token);
        }
        EXECUTOR.execute(() -> {
            Drawable result = null;
            Exception failure = null;
            try {
                // Decodes at full size: the view's width and height reach only the transformation
                // and may still be 0 before layout, whereas Glide waits for layout and downsamples
                // to the view size.
                result = decode(target, view.getWidth(), view.getHeight());
            } catch (Exception e) {
                failure = e;
            }
            final Drawable shown = result;
            final Exception error = failure;
            MAIN.post(() -> {
                synchronized (PENDING) {
                    if (PENDING.get(view) != token) {
                        return; // the view was reused for another load
                    }
                    PENDING.remove(view);
                }
                if (shown != null) {
                    if (key != null && !skipMemoryCache && shown instanceof BitmapDrawable) {
                        MEMORY.put(key, ((BitmapDrawable) shown).getBitmap());
                    }
                    view.setImageDrawable(shown);
                } else {
                    Log.w(TAG, "Load failed for " + target, error);
                    Drawable fallback = drawableFor(errorId, errorDrawable);
                    view.setImageDrawable(fallback != null ? fallback : drawableFor(placeholderId, placeholderDrawable));
                }
            });
        });
        return view;
    }

    private Drawable drawableFor(int id, Drawable drawable) {
        if (drawable != null) {
            return drawable;
        }
        return id != 0 ? context.getDrawable(id) : null;
    }

    private static String cacheKey(Object target) {
        if (target instanceof String || target instanceof File || target instanceof Uri || target instanceof Integer) {
            return target.getClass().getSimpleName() + ":" + target;
        }
        return null;
    }

    private Drawable decode(Object target, int width, int height) throws IOException {
        Bitmap bitmap;
        if (target instanceof Drawable) {
            if (!(target instanceof BitmapDrawable) || transformation == null) {
                return (Drawable) target;
            }
            bitmap = ((BitmapDrawable) target).getBitmap();
        } else if (target instanceof Bitmap) {
            bitmap = (Bitmap) target;
        } else if (target instanceof Integer) {
            Drawable d = context.getDrawable((Integer) target);
            if (!(d instanceof BitmapDrawable) || transformation == null) {
                return d;
            }
            bitmap = ((BitmapDrawable) d).getBitmap();
        } else if (target instanceof byte[]) {
            byte[] bytes = (byte[]) target;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else if (target instanceof File) {
            bitmap = BitmapFactory.decodeFile(((File) target).getAbsolutePath());
        } else if (target instanceof Uri) {
            bitmap = decodeUri((Uri) target);
        } else if (target instanceof String) {
            String s = (String) target;
            if (s.isEmpty()) {
                throw new IOException("Empty model");
            }
            if (s.startsWith("http://") || s.startsWith("https://")) {
                bitmap = download(s);
            } else if (s.contains("://") || s.startsWith("content:") || s.startsWith("file:")) {
                bitmap = decodeUri(Uri.parse(s));
            } else {
                bitmap = BitmapFactory.decodeFile(s);
            }
        } else {
            throw new Registry.NoModelLoaderAvailableException(target);
        }
        if (bitmap == null) {
            throw new IOException("Could not decode " + target);
        }
        if (transformation != null) {
            bitmap = transformation.transform(context, bitmap, width > 0 ? width : bitmap.getWidth(), height > 0 ? height : bitmap.getHeight());
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private Bitmap decodeUri(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath());
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        }
    }

    private static synchronized OkHttpClient client() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    private static Bitmap download(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            byte[] bytes = body.bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }
}
