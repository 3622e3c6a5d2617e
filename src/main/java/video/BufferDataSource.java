/*
 * Serves media reads from a byte buffer; each readAt copies from a duplicate, so reads never move
 * the buffer's own position.
 */
package video;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

/** Media data read from a byte buffer, from its start to its limit. */
public final class BufferDataSource extends MediaDataSource {
    private final ByteBuffer buffer;

    public BufferDataSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int readAt(long position, byte[] out, int offset, int size) {
        if (position >= buffer.limit()) {
            return -1;
        }
        ByteBuffer view = buffer.duplicate();
        view.position((int) position);
        // Reads near the end come back short: with limit 100, position 90 and size 20, 10 bytes
        // are copied.
        int count = Math.min(size, view.remaining());
        view.get(out, offset, count);
        return count;
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public void close() {
    }
}
