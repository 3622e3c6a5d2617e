package app.handler;

import android.os.Message;

/** Hears the BLE layer's messages meant for the screens. */
public interface BleUiListener {
    void handleUiMessage(Message message);
}
