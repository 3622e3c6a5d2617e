// Stand-in for Glide (com.github.bumptech.glide:glide): shared buffers for hex-encoding SHA-256 digests.
package com.bumptech.glide.util;

public final class Util {
    public static final char[] HEX_CHAR_ARRAY = "0123456789abcdef".toCharArray();
    public static final char[] SHA_256_CHARS = new char[64];

    private Util() {
    }
}
