/*
 * Returns the given resource unchanged for any context and target size, and adds nothing to the
 * message digest it is handed.
 */
package app.image.transform;

import android.content.Context;

import java.security.MessageDigest;

import r4.i_2;

import t4.r_2;

public final class NoOpTransform implements i_2 {

    public static final NoOpTransform instance = new NoOpTransform();

    @Override
    public void b(MessageDigest messageDigest) {
    }

    @Override
    public r_2 a(Context context, r_2 resource, int outWidth, int outHeight) {
        return resource;
    }
}
