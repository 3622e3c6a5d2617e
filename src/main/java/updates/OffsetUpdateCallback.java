/*
 * Forwards list updates to callback with each position raised by offset; counts and payloads pass
 * unchanged.
 */
package updates;

import androidx.recyclerview.widget.b;

/**
 * Passes list updates on to callback with every position moved by offset.
 */
public final class OffsetUpdateCallback implements b {
    /**
     * Added to every position: with offset 3, an insert at 0 arrives at 3.
     */
    private final int offset;
    private final b callback;

    public OffsetUpdateCallback(int offset, b callback) {
        this.offset = offset;
        this.callback = callback;
    }

    @Override
    public void onInserted(int position, int count) {
        callback.onInserted(position + offset, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        callback.onRemoved(position + offset, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // Both ends move by offset, so a move from 2 to 5 with offset 3 becomes 5 to 8.
        callback.onMoved(fromPosition + offset, toPosition + offset);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        callback.onChanged(position + offset, count, payload);
    }
}
