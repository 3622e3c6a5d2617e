/*
 * Runs on the record list activity's handler to update its state for one item after a record
 * operation. The kind of outcome is chosen by type.
 */
package app.ring.ui;

import com.example.test.R;
import com.example.test.ui.testui.TRingRecordListActivity;

public final class RecordRemoveTask implements Runnable {
    public final TRingRecordListActivity activity;
    public final RingRecordItem item;
    public final int type;

    public RecordRemoveTask(TRingRecordListActivity activity, RingRecordItem item, int type) {
        this.type = type;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (type) {
            // Type 0 is the failure path that RecordListCallback posts from onError. It removes
            // the item from the downloading set and shows a delete-failed toast without reloading
            // the list.
            case 0:
                TRingRecordListActivity activity = this.activity;
                activity.getDownloadingFileIds().remove(item.getId());
                activity.showToast(R.string.str_delete_failed);
                return;
            // Type 1 is the success path. After removing the id, it asks for the record files
            // again with false so that the list reflects the change.
            case 1:
                TRingRecordListActivity activity1 = this.activity;
                activity1.getDownloadingFileIds().remove(item.getId());
                activity1.requestRecordFiles(false);
                return;
            // Any other type handles a failed download. It removes the item's progress entry using
            // the id boxed as a Long, shows a download-failed toast, and redraws the record list.
            default:
                TRingRecordListActivity activity2 = this.activity;
                activity2.getDownloadProgress().remove(Long.valueOf(item.getId()));
                activity2.showToast(R.string.ring_record_download_failed);
                activity2.showRingRecords();
        }
    }
}
