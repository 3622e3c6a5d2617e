/*
 * Value type that compares, hashes and prints an encoding by its name alone.
 */
package app.transport.event;

import app.device.callback.CommonHelpers;

/**
 * Encoding identified by its name.
 */
public final class Encoding {
    public final String name;

    /**
     * A null name throws NullPointerException here, so equals and hashCode can use name without
     * null checks.
     */
    public Encoding(final String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof Encoding) {
                Encoding obj2 = (Encoding) obj;
                String name = obj2.name;

                return this.name.equals(name);
            }
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Equal names give equal hashes, which keeps hashCode consistent with equals.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return CommonHelpers.concat(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
