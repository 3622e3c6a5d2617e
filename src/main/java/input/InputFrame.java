package input;

import java.nio.Buffer;

/**
 * One image handed to a detector: format is its pixel format code (17 NV21, 16 NV16, 842094169
 * YV12, 35 YUV_420_888, -1 a bitmap) and buffer its bytes when it has them.
 */
public class InputFrame {
    public final int format;
    public final Buffer buffer;

    public InputFrame(int format, Buffer buffer) {
        this.format = format;
        this.buffer = buffer;
    }
}
