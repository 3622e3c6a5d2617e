/*
 * Stateless singleton key that feeds no bytes to a digest, so hashing it leaves the digest
 * unchanged.
 */
package app.key;

import java.security.MessageDigest;

import r4.Charsets;

public final class EmptySignature implements Charsets {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override // r4.Charsets
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
