/*
 * Value object for one request id. Equality and hashing depend only on requestId, so two events
 * built with 7 are interchangeable as map keys.
 */
package app.sync;

import app.device.callback.CommonHelpers;

public final class SyncCompletedEvent {
    public final int requestId;

    public SyncCompletedEvent(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return CommonHelpers.appendIntAndString(new StringBuilder("SyncCompletedEvent(requestId="), this.requestId, ")");
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so id 7 hashes to 7.
        return Integer.hashCode(this.requestId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SyncCompletedEvent)) {
            return false;
        } else {
            SyncCompletedEvent event = (SyncCompletedEvent) other;
            return this.requestId == event.requestId;
        }
    }
}
