/*
 * Pairs a numeric row id with its transport context and event payload as one immutable value, with
 * equality, hashing and text built from all three.
 */
package app.data.store;

import transport.EventPayload;
import transport.TransportInfo;

public final class PersistedEvent {
    public final long id;
    public final TransportInfo transportContext;
    public final EventPayload event;

    public PersistedEvent(long id, TransportInfo transportContext, EventPayload event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PersistedEvent) {
            PersistedEvent other = (PersistedEvent) o;
            long otherId = other.id;
            // The id compares by value and the other two by their own equals; a null
            // transportContext or event on this side throws NullPointerException.
            if (id == otherId && transportContext.equals(other.transportContext) && event.equals(other.event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long value = id;
        // Uses the same multiply-by-1000003-and-xor scheme as the config class, with the id folded
        // to 32 bits first.
        return (((int) (value >>> 32 ^ value) ^ 0xf4243) * 1000003 ^ transportContext.hashCode()) * 1000003 ^ event.hashCode();
    }

    @Override
    public final String toString() {
        return "PersistedEvent{id=" + id + ", transportContext=" + transportContext + ", event=" + event + "}";
    }
}
