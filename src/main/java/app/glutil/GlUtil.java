package app.glutil;

import android.opengl.GLES20;
import android.opengl.Matrix;

/** Shared GL helpers: the identity matrix and the error check after a GL call. */
public final class GlUtil {
    /** The 4x4 identity matrix. */
    public static final float[] MATRIX = new float[16];

    static {
        Matrix.setIdentityM(MATRIX, 0);
    }

    private GlUtil() {
    }

    /** Throws when the last GL call left an error, naming the call. */
    public static void checkGlError(String operation) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(operation + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
