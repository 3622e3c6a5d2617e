// Stand-in for Glide's entry point (com.github.bumptech.glide:glide, an AAR).
// c(context) is the name the app's code uses for with(context).
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a null Context");
        }
        return new RequestManager(context);
    }

    public static RequestManager with(Activity activity) {
        return with((Context) activity);
    }

    public static RequestManager with(View view) {
        return with(view.getContext());
    }

    public static RequestManager c(Context context) {
        return with(context);
    }
}
