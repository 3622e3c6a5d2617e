package download;

import android.os.Handler;
import android.util.SparseArray;

/**
 * The handlers that report download messages, by their attach key: message 2 pauses them while
 * the service is lost, 3 resumes them once it is back.
 */
public final class MessageHandlers {
    public static final MessageHandlers instance = new MessageHandlers();

    public final SparseArray<Handler> a = new SparseArray<>();

    public MessageHandlers handlers() {
        return this;
    }
}
