package handlers;

import app.listener.OutputEntry;
import java.util.Map;

/**
 * Hands each output entry on with its target; dispatch runs on the queue's thread.
 */
public interface TaskQueue {
    void dispatch(OutputEntry entry, Map.Entry<?, ?> target);
}
