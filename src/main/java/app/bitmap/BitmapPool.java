package app.bitmap;

/** A pool that decoded bitmaps come from and may be handed back to. */
public interface BitmapPool {
}
