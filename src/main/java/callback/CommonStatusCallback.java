package callback;

import java.io.File;

import r4.f_2;

/** Writes a loaded value to a file; true only when every byte was written. */
public interface CommonStatusCallback {
    boolean writeStreamToFile(Object data, File file, f_2 options);
}
