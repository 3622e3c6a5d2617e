package bridge;

import android.content.Context;

/**
 * The bridge used when RuntimeFlags leaves the primary one off. Nothing in this app opens a
 * connection through it: it supports no index, opens nothing and stays closed.
 */
public class FallbackBridge implements BridgeDelegate {
    protected Context context;

    @Override
    public byte readByte(int index) {
        throw new IndexOutOfBoundsException("no data at " + index);
    }

    @Override
    public boolean isSupported(int index) {
        return false;
    }

    @Override
    public boolean isClosed() {
        return true;
    }

    @Override
    public void flush() {
    }

    @Override
    public boolean openConnection(String host, String port, boolean create, boolean sid) {
        return false;
    }

    @Override
    public void attach(Context context) {
        this.context = context;
    }

    @Override
    public boolean isReady() {
        return context != null;
    }
}
