// Stand-in for Glide's default image header parser (com.github.bumptech.glide:glide, an AAR):
// tells the image type from the first bytes.
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DefaultImageHeaderParser implements ImageHeaderParser {
    /** Reads header bytes; throws EndOfFileException when the data ends early. */
    public interface Reader {
        int getUInt8() throws IOException;

        final class EndOfFileException extends IOException {
            public EndOfFileException() {
                super("Unexpectedly reached end of a file");
            }
        }
    }

    @Override
    public ImageType getType(InputStream is) throws IOException {
        byte[] header = new byte[32];
        int read = 0;
        while (read < header.length) {
            int n = is.read(header, read, header.length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        return typeOf(header, read);
    }

    @Override
    public ImageType getType(ByteBuffer byteBuffer) throws IOException {
        ByteBuffer copy = byteBuffer.duplicate();
        byte[] header = new byte[Math.min(32, copy.remaining())];
        copy.get(header);
        return typeOf(header, header.length);
    }

    private static int u(byte[] b, int i) {
        return b[i] & 0xFF;
    }

    private static ImageType typeOf(byte[] b, int len) throws IOException {
        if (len < 2) {
            throw new Reader.EndOfFileException();
        }
        if (u(b, 0) == 0xFF && u(b, 1) == 0xD8) {
            return ImageType.JPEG;
        }
        if (len >= 3 && u(b, 0) == 'G' && u(b, 1) == 'I' && u(b, 2) == 'F') {
            return ImageType.GIF;
        }
        // A PNG signature with fewer than 26 bytes gives UNKNOWN here, while Glide returns PNG
        // when the colour type byte cannot be read.
        if (len >= 26 && u(b, 0) == 0x89 && u(b, 1) == 'P' && u(b, 2) == 'N' && u(b, 3) == 'G') {
            int colorType = u(b, 25);
            return colorType >= 3 ? ImageType.PNG_A : ImageType.PNG;
        }
        if (len >= 16 && u(b, 0) == 'R' && u(b, 1) == 'I' && u(b, 2) == 'F' && u(b, 3) == 'F'
                && u(b, 8) == 'W' && u(b, 9) == 'E' && u(b, 10) == 'B' && u(b, 11) == 'P') {
            if (u(b, 15) == 'X' && len >= 21) {
                int flags = u(b, 20);
                if ((flags & 0x02) != 0) {
                    return ImageType.ANIMATED_WEBP;
                }
                return (flags & 0x10) != 0 ? ImageType.WEBP_A : ImageType.WEBP;
            }
            // Any lossless chunk counts as having alpha here; Glide also reads that chunk's alpha
            // bit and returns WEBP when the bit is clear.
            return u(b, 15) == 'L' ? ImageType.WEBP_A : ImageType.WEBP;
        }
        return ImageType.UNKNOWN;
    }
}
