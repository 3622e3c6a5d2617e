package imageheader;

import java.io.IOException;

/**
 * Reads an image's header bytes in order: one unsigned byte, a big-endian unsigned 16-bit value,
 * or a skip that returns how many bytes were really passed.
 */
public interface HeaderReader {
    int readUnsignedShort() throws IOException;

    short readByte() throws IOException;

    long skip(long count) throws IOException;
}
