/*
 * Wraps a non-null object as a Charsets key whose digest input, equality and hash all come from
 * that object.
 */
package app.key;

import java.security.MessageDigest;

import n5.Preconditions;
import r4.Charsets;

public final class ObjectKey implements Charsets {
    public final Object object;

    public ObjectKey(Object object) {
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override // r4.Charsets
    public final void updateDigest(MessageDigest messageDigest) {
        // The digest sees only the toString text in Charsets.CHARSET, so two unequal objects with
        // the same text give the same digest.
        messageDigest.update(this.object.toString().getBytes(Charsets.CHARSET));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + "}";
    }
}
