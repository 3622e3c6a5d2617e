package app.hash;

import java.security.MessageDigest;

/** Holds one message digest for the caller that asked for it. */
public final class DigestHolder {
    public final MessageDigest digest;

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
    }
}
