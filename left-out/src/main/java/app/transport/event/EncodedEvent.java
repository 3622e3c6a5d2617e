/*
 * Immutable pairing of a byte-array payload with a delivery Priority, with equals, hashCode and
 * toString built over both fields.
 */
package app.transport.event;

import com.google.android.datatransport.Priority;

public final class EncodedEvent {
    public final byte[] payload;
    public final Priority priority;

    /**
     * The payload is typed Object but cast to byte[], so any other non-null type throws
     * ClassCastException, and null for either argument throws a NullPointerException that names
     * it.
     */
    public EncodedEvent(Object payload, Priority priority) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = (byte[]) payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        } else {
            this.priority = priority;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof EncodedEvent) {
                EncodedEvent event = (EncodedEvent) obj;
                if (this.payload.equals(event.payload) && this.priority.equals(event.priority)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Multiplication binds before ^, so 1000003 * 1000003 is computed first in int arithmetic.
        // That result is mixed with the payload hash, multiplied again and XORed with the priority
        // hash.
        return ((1000003 * 1000003 ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode();
    }

    @Override
    public final String toString() {
        return "Event{code=null, payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
