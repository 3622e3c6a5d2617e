/*
 * Pairs an integer seed with another Charsets key: the wrapped key's bytes go into the digest
 * first, then the seed's bytes.
 */
package app.key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import n5.HashUtils;
import r4.Charsets;

public final class IdKey implements Charsets {
    public final int seed;
    public final Charsets key;

    public IdKey(int seed, Charsets key) {
        this.seed = seed;
        this.key = key;
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        this.key.updateDigest(digest);
        // The seed becomes four big-endian bytes, ByteBuffer's default order, so seed 1 is written
        // as 00 00 00 01.
        byte[] seedBytes = ByteBuffer.allocate(4).putInt(this.seed).array();
        digest.update(seedBytes);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IdKey other) {
            return this.seed == other.seed && this.key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return HashUtils.hashOf(this.seed, this.key);
    }
}
