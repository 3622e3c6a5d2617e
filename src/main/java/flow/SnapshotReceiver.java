package flow;

import com.liulishuo.filedownloader.message.MessageSnapshot;

/**
 * Receives the snapshots of downloads as they change.
 */
public interface SnapshotReceiver {
    void receive(MessageSnapshot snapshot);
}
