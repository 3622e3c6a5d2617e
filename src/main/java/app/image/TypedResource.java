/*
 * Wraps a Bitmap, byte array or File as a cache resource and records in kind which of the three it
 * holds, fixed by the constructor used. get, getResourceClass and getSize each switch on that kind
 * to report the value, its class and its size.
 */
package app.image;

import android.graphics.Bitmap;

import java.io.File;

import n5.HashUtils;
import n5.Preconditions;
import com.bumptech.glide.load.engine.Resource;

public final class TypedResource implements Resource {

    // 0 holds a Bitmap, 1 a byte array, 2 a File.
    public final int kind;
    public final Object data;

    public TypedResource(byte[] bytes) {
        this.kind = 1;
        Preconditions.checkNotNull(bytes, "Argument must not be null");
        this.data = bytes;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return (Bitmap) this.data;
            case 1:
                return (byte[]) this.data;
            default:
                return (File) this.data;
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                return Bitmap.class;
            case 1:
                return byte[].class;
            default:
                // For a file the stored object's runtime class is returned, not File.class, so a
                // File subclass reports its own class.
                return ((File) this.data).getClass();
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                // A bitmap's size comes from HashUtils.getBitmapSize and a byte array counts its
                // length. A file always counts as 1, so a 2 MB file weighs the same as an empty
                // one.
                return HashUtils.getBitmapSize((Bitmap) this.data);
            case 1:
                return ((byte[]) this.data).length;
            default:
                return 1;
        }
    }

    @Override
    public final void recycle() {
        int i = this.kind;
    }

    public TypedResource(File file) {
        this.kind = 2;
        Preconditions.checkNotNull(file, "Argument must not be null");
        this.data = file;
    }

    public TypedResource(Bitmap bitmap) {
        this.kind = 0;
        this.data = bitmap;
    }
}
