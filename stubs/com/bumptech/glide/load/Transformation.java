// Stand-in for Glide's transformation (com.github.bumptech.glide:glide, an AAR), reduced to the
// bitmap step: returns the transformed resource for the wanted size.
package com.bumptech.glide.load;

import android.content.Context;

public interface Transformation<T> {
    T transform(Context context, T resource, int outWidth, int outHeight);
}
