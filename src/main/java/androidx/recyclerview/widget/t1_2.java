package androidx.recyclerview.widget;

import java.io.IOException;

/**
 * Reads a firmware image g in packets: a is its size, f the offset of the next byte to send, e the
 * largest packet, c the size of the block under way (-1 for no block limit) and d the block's start.
 */
public class t1_2 {
    public final byte[] g;
    public int a;
    public int c = -1;
    public int d;
    public short e = 20;
    public int f;

    public t1_2(byte[] data) {
        this.g = data;
        this.a = data.length;
    }

    /**
     * The next bytes from f that fit in one packet after a header of headerSize bytes, stopping at
     * the end of the block or of the image; f moves past them.
     */
    public byte[] b(int headerSize) throws IOException {
        int room = e - headerSize;
        if (room <= 0) {
            throw new IOException("A packet of " + e + " bytes has no room after a " + headerSize + "-byte header");
        }
        int end = c == -1 ? a : Math.min(a, d + c);
        int count = Math.max(0, Math.min(room, end - f));
        byte[] out = new byte[count];
        System.arraycopy(g, f, out, 0, count);
        f += count;
        return out;
    }
}
