// Stand-in for Glide's request manager (com.github.bumptech.glide:glide, an AAR): starts loads.
// l(int) is the name the app's code uses for load(resource id).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

public class RequestManager {
    private final Context context;
    /** The lifecycle this manager follows; the app adds the manager to it with c.b. */
    public final com.bumptech.glide.manager.RequestLifecycle c = new com.bumptech.glide.manager.RequestLifecycle();

    RequestManager(Context context) {
        this.context = context;
    }

    /**
     * The class argument is ignored here and no manager is passed on, unlike Glide, whose as()
     * makes a builder that decodes to that class and is tied to this manager.
     */
    public <T> RequestBuilder<T> as(Class<T> resourceClass) {
        return new RequestBuilder<>(context);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    public RequestBuilder<Drawable> load(Object model) {
        return asDrawable().load(model);
    }

    public RequestBuilder<Drawable> load(String string) {
        return asDrawable().load(string);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return asDrawable().load(resourceId);
    }

    public RequestBuilder<Drawable> l(int resourceId) {
        return load(Integer.valueOf(resourceId));
    }

    public RequestBuilder<Drawable> m(String string) {
        return load(string);
    }

    public RequestBuilder<Drawable> load(File file) {
        return asDrawable().load(file);
    }

    public RequestBuilder<Drawable> load(Uri uri) {
        return asDrawable().load(uri);
    }

    public RequestBuilder<Drawable> load(Bitmap bitmap) {
        return asDrawable().load(bitmap);
    }

    public RequestBuilder<Drawable> load(Drawable drawable) {
        return asDrawable().load(drawable);
    }

    public RequestBuilder<Drawable> load(byte[] bytes) {
        return asDrawable().load(bytes);
    }
}
