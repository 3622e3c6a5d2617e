package progress;

import updates.ProgressUpdate;

/**
 * A part of a larger job that reports its progress to listener.
 */
public final class ProgressNode {
    /** Hears each progress update. */
    public interface Listener {
        void onUpdate(ProgressUpdate update);
    }

    public final Listener listener;

    public ProgressNode(Listener listener) {
        this.listener = listener;
    }
}
