package listener;

import com.example.blesdk.blering.RingConnectBleService;

/**
 * Hears each change of the connection state.
 */
public interface StateListener {
    void onStateChanged(RingConnectBleService.ConnectionState state);
}
