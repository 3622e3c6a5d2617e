package callback;

import event.ConnectEvent;

/** Hears how the link to the device goes: connecting, connected, lost, timed out or failed. */
public interface BleConnectionListener {
    void onConnecting(ConnectEvent event);

    void onConnected(ConnectEvent event);

    void onDisconnected(ConnectEvent event);

    void onConnectTimeout(ConnectEvent event);

    void onConnectFailed(ConnectEvent event, int errorCode);

    void onScanFinished();
}
