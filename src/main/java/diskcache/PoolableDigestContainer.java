package diskcache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A pooled SHA-256 digest that disk cache keys are hashed with. */
public final class PoolableDigestContainer {
    public final MessageDigest messageDigest;

    public PoolableDigestContainer() {
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
