package sink;

import collect.CollectedItem;

/**
 * Receives collected items one at a time.
 */
public interface ItemSink {
    void add(CollectedItem item);
}
