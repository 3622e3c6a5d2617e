/*
 * A Transformer that either returns a resource unchanged (mode 0, as in IDENTITY) or, for any
 * other mode, replaces an animated image with a TypedResource that holds a byte copy of its
 * decoder's data buffer.
 */
package app.media.convert;

import app.array.ArraySlice;

import app.bytes.ByteBufferUtil;

import app.image.TypedResource;

import gif.decode.AnimatedImage;
import gif.decode.FrameLoader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class BufferTransformer implements Transformer {
    public static final BufferTransformer IDENTITY = new BufferTransformer(0);
    public final int mode;

    public BufferTransformer(int mode) {
        this.mode = mode;
    }

    @Override
    public final Resource transform(Resource resource, Options options) {
        switch (this.mode) {
            case 0:
                return resource;
            default:
                // The resource must hold an AnimatedImage whose frame loader is a FrameLoader, or
                // the casts throw. The read-only view keeps its own position, so reading it does
                // not move the decoder's buffer.
                ByteBuffer buffer = ((FrameLoader) ((AnimatedImage) resource.get()).state.frameLoader).decoder.data.asReadOnlyBuffer();
                AtomicReference bufferRef = ByteBufferUtil.BUFFER_REF;
                ArraySlice slice;
                // A read-only buffer yields no slice, so such a buffer always takes the copy path
                // below.
                if (!buffer.isReadOnly() && buffer.hasArray()) {
                    slice = new ArraySlice(buffer.array(), buffer.arrayOffset(), buffer.limit());
                } else {
                    slice = null;
                }
                byte[] bytes;
                if (slice != null && slice.offset == 0 && slice.limit == ((byte[]) slice.array).length) {
                    // the backing array is exactly the buffer's content
                    bytes = buffer.array();
                } else {
                    ByteBuffer copy = buffer.asReadOnlyBuffer();
                    // The array is sized to limit. After position(0), called through the Buffer
                    // cast, get fills it from index 0, so a limit of 1024 gives exactly 1024
                    // bytes.
                    bytes = new byte[copy.limit()];
                    ((Buffer) copy).position(0);
                    copy.get(bytes);
                }
                return new TypedResource(bytes);
        }
    }
}
