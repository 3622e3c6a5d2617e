/*
 * Callback that receives a PushData buffer through deliver.
 */
package app.ble;

public interface SyncListener {
    void deliver(PushData buffer);
}
