/*
 * Handles the two actions on a recording row, picked by kind: kind 0 shares the recording's audio
 * file, and any other kind asks for confirmation before deleting it. Sharing looks up the item's
 * path among the local record files and prefers an exported copy of the match. If there is none,
 * it falls back to the raw file when that file exists, then offers it through a FileProvider URI
 * in a system chooser. Both actions do nothing when the adapter has no activity.
 */
package app.ring.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.dialog.TipsDialog;
import com.example.test.R;
import com.example.test.ui.testui.TRingRecordListActivity;
import com.example.test.utils.LocalRecordFile;
import com.example.test.utils.MultiPurposeHolder;
import com.example.test.utils.RecordFileUtils;

import java.io.File;
import java.util.Iterator;

public final class RecordClickListener implements View.OnClickListener {
    public final int kind;
    public final RingRecordAdapter owner;
    public final RingRecordItem item;

    public RecordClickListener(RingRecordAdapter adapter, RingRecordItem item, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        String filePath;
        switch (this.kind) {
            case 0:
                TRingRecordListActivity activity = this.owner.activity;
                // An item without a file path cannot be shared, so the click is dropped without a
                // message.
                if (activity == null || (filePath = this.item.getFilePath()) == null) {
                    return;
                }
                try {
                    // The search stops at the first record whose path equals the item's path
                    // exactly; with no match, match stays null.
                    Iterable listRecordFiles = (Iterable) RecordFileUtils.INSTANCE.listRecordFiles(activity);
                    Object match = null;
                    Iterator it = listRecordFiles.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else {
                            Object next = it.next();
                            if (((LocalRecordFile) next).getPath().equals(filePath)) {
                                match = next;
                                break;
                            }
                        }
                    }
                    LocalRecordFile localRecordFile = (LocalRecordFile) match;
                    // Export runs only for a matched record, and either no match or a null export
                    // leads to the raw-file fallback.
                    File exportRecordFile = localRecordFile != null ? RecordFileUtils.INSTANCE.exportRecordFile(activity, localRecordFile) : null;
                    if (exportRecordFile == null) {
                        // The raw path is used only while the file is still on disk; a path to a
                        // deleted file leaves nothing to share and shows the failure toast.
                        File file = new File(filePath);
                        if (!file.exists()) {
                            file = null;
                        }
                        exportRecordFile = file;
                    }
                    if (exportRecordFile == null) {
                        activity.showToast(R.string.ring_record_share_failed);
                        return;
                    }
                    // The authority is the package name plus ".provider", which must match the
                    // FileProvider declared for the app, or getUriForFile throws and the catch
                    // shows the failure toast.
                    Uri shareFileUri = FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".provider", exportRecordFile);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("audio/*");
                    intent.putExtra("android.intent.extra.STREAM", shareFileUri);
                    // The read grant lets the receiving app read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.ring_record_list_title)));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.showToast(R.string.ring_record_share_failed);
                    return;
                }
            default:
                TRingRecordListActivity activity2 = this.owner.activity;
                if (activity2 != null) {
                    RingRecordItem item2 = this.item;
                    TipsDialog tipsDialog = new TipsDialog(activity2);
                    tipsDialog.setTipsText(R.string.ring_record_delete_confirm_local);
                    // This listener only opens the dialog; the dialog's listener is given the
                    // item, the activity and code 16.
                    tipsDialog.setOnDialogListener(new MultiPurposeHolder(item2, 16, activity2, false));
                    tipsDialog.show();
                    return;
                }
                return;
        }
    }
}
