package queue;

/** An event waiting to be posted, linked to the one queued after it. */
public final class PendingPost {
    public final Object event;
    public final Object subscription;
    public PendingPost next;

    public PendingPost(Object event, Object subscription) {
        this.event = event;
        this.subscription = subscription;
    }
}
