package channels;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A bounded channel between a producer and one consumer. a(item) answers BufferFullResult when
 * there is no room, the close cause once e closed it, else the item. take waits for the next item.
 */
public final class RequestChannel<T> {
    private final ArrayBlockingQueue<T> buffer;
    private volatile Throwable closedBy;

    public RequestChannel(int capacity) {
        this.buffer = new ArrayBlockingQueue<>(capacity);
    }

    public Object a(T item) {
        Throwable cause = closedBy;
        if (cause != null) {
            return cause;
        }
        return buffer.offer(item) ? item : BufferFullResult.INSTANCE;
    }

    /** The next item within timeoutMs, or null; throws the close cause once closed and empty. */
    public T take(long timeoutMs) throws Throwable {
        T item = buffer.poll(timeoutMs, TimeUnit.MILLISECONDS);
        if (item == null && closedBy != null) {
            throw closedBy;
        }
        return item;
    }

    /** Closes the channel with cause; with drop set the items still buffered are discarded. */
    public void e(Throwable cause, boolean drop) {
        closedBy = cause;
        if (drop) {
            buffer.clear();
        }
    }

    public boolean isClosed() {
        return closedBy != null;
    }

    public void drainTo(java.util.Collection<? super T> out) {
        buffer.drainTo(out);
    }
}
