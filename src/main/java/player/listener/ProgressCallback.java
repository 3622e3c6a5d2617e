/*
 * Extends RingCallback with an integer progress report and a completion notice.
 */
package player.listener;

import app.ble.RingCallback;

public interface ProgressCallback extends RingCallback {
    void onProgress(int progress);
    void onComplete();
}
