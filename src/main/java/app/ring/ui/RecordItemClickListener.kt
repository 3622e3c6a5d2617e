/*
 * Handles taps on a ring record row, with two actions chosen by kind. Both do nothing while
 * disabled and start a download for a visible record that is not downloaded yet. For a visible,
 * downloaded record, kind 0 shows the delete confirmation TipsDialog; any other kind opens the
 * downloaded audio in TRingRecordDetailActivity.
 */
package app.ring.ui

import android.content.Intent
import android.view.View
import app.dialog.TipsDialog
import com.example.test.R
import com.example.test.ui.testui.TRingRecordDetailActivity
import java.io.File
import com.example.test.utils.MultiPurposeHolder

internal class RecordItemClickListener(
        private val disabled: Boolean,
        private val item: RingRecordItem,
        private val adapter: RingRecordAdapter,
        private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                if (disabled) return
                if (item.isVisible && !item.downloaded) {
                    adapter.activity?.startDownload(item)
                } else if (item.isVisible) {
                    val activity = adapter.activity ?: return
                    // No dialog is shown while the activity is still downloading this record's id.
                    if (activity.downloadingFileIds.contains(item.id)) return
                    val tipsDialog = TipsDialog(activity)
                    tipsDialog.setTipsText(R.string.ring_record_delete_confirm_ring)
                    tipsDialog.setOnDialogListener(MultiPurposeHolder(activity, 17, item, false))
                    tipsDialog.show()
                }
            }
            else -> {
                if (disabled) return
                if (item.isVisible && !item.downloaded) {
                    adapter.activity?.startDownload(item)
                } else {
                    val activity = adapter.activity ?: return
                    val audioPath = item.filePath ?: return
                    if (!File(audioPath).exists()) {
                        activity.showToast(R.string.ring_record_play_failed)
                        return
                    }
                    val recordTitle = item.title
                    val recordMeta = item.meta
                    val intent = Intent(activity, TRingRecordDetailActivity::class.java)
                    intent.putExtra("path", audioPath)
                    intent.putExtra("title", recordTitle)
                    intent.putExtra("meta", recordMeta)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
