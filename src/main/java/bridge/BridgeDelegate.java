package bridge;

import android.content.Context;

/** A connection bridge: attached to a context, opened to a host, read byte by byte, flushed. */
public interface BridgeDelegate {
    byte readByte(int index);

    boolean isSupported(int index);

    boolean isClosed();

    void flush();

    boolean openConnection(String host, String port, boolean create, boolean sid);

    void attach(Context context);

    boolean isReady();
}
