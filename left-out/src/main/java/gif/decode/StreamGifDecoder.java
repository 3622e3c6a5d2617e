/*
 * Decodes a GIF supplied as an InputStream by reading the whole stream into a byte array and
 * passing a ByteBuffer over that array to the wrapped decoder b. The method b(...) is the
 * acceptance check. It returns true only when the disableAnimation option is false and t.b, given
 * the stream, the header parsers and the byte-array pool, reports ImageType.GIF. The method a(...)
 * returns null without calling the decoder when the stream cannot be read.
 */
package gif.decode;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.google.android.gms.internal.mlkit_vision_common.t;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import gif.decode.b;
import t4.r_2;

public final class StreamGifDecoder implements r4.g {
  private static final String TAG = "StreamGifDecoder";

  public final ArrayList parsers;
  public final b decoder;
  public final u4.f_2 byteArrayPool;

  public StreamGifDecoder(
      ArrayList parsers,
      b decoder,
      u4.f_2 byteArrayPool) {
    this.parsers = parsers;
    this.decoder = decoder;
    this.byteArrayPool = byteArrayPool;
  }

  @Override
  public r_2 a(
      Object source, int width, int height, r4.f_2 options) {
    byte[] data = inputStreamToBytes((InputStream) source);
    if (data == null) {
      return null;
    }
    // ByteBuffer.wrap uses the array as the buffer's backing store. An empty stream gives a
    // zero-length buffer here, not null.
    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
    return decoder.a(byteBuffer, width, height, options);
  }

  @Override
  public boolean b(Object source, r4.f_2 options)
      throws IOException {
    return !((Boolean) options.c(GifOptions.disableAnimation))
        && t.b((InputStream) source, parsers, byteArrayPool) == ImageHeaderParser$ImageType.GIF;
  }

  // Reads the whole stream into memory so it can be wrapped as a ByteBuffer for the decoder.
  // Returns null if the stream cannot be read.
  private byte[] inputStreamToBytes(InputStream is) {
    // Reads in 16384-byte chunks until read returns -1. A 40000-byte stream takes three reads of
    // 16384, 16384 and 7232 bytes.
    final int bufferSize = 16384;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(bufferSize);
    try {
      int nRead;
      byte[] data = new byte[bufferSize];
      while ((nRead = is.read(data)) != -1) {
        buffer.write(data, 0, nRead);
      }
      buffer.flush();
    } catch (IOException e) {
      if (Log.isLoggable(TAG, Log.WARN)) {
        Log.w(TAG, "Error reading data from stream", e);
      }
      return null;
    }
    return buffer.toByteArray();
  }
}
