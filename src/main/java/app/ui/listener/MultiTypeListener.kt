/*
 * Packs several small listeners into one class: the interface method called, and for most methods
 * kind, decide which target type the object expects. accept forwards the value to a
 * UnitFunctionAdapter or an okio.internal.a_2. b either counts and processes a camera item on a
 * QueuedImageReader, or closes a stray one for a CameraSinkNode. onRange ignores kind and always
 * sends a command to a HeadsetOtaFragment. onItemChildClick removes a feedback image from one of
 * two activities. A target of the wrong type makes the cast throw.
 */
package app.ui.listener

import android.view.View
import androidx.camera.core.impl.p0_2
import androidx.camera.core.impl.q0_2
import app.callback4.RangeCallback
import app.device2.HeadsetOtaFragment
import app.mvp.base.UnitFunctionAdapter
import capture.CameraSinkNode
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.example.test.R
import com.example.test.ui.mine.activity.FeedBackActivity
import com.example.test.ui.mine.activity.RingFeedBackActivity
import com.example.test.ui.mine.adapter.ImagePickAdapter
import com.google.android.gms.internal.mlkit_vision_barcode.me
import com.google.android.gms.internal.mlkit_vision_common.d6_2
import com.google.android.gms.internal.mlkit_vision_common.u6_2
import consumer.ValueConsumer as Consumer

// 按 kind 分派到不同的目标对象
class MultiTypeListener : p0_2, Consumer, RangeCallback, OnItemChildClickListener {

    @JvmField val target: Any
    @JvmField val kind: Int

    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * Kinds 1 and 3 need a UnitFunctionAdapter target; every other kind, including 0 and 8, goes
     * to okio.internal.a_2.
     */
    override fun accept(p1: Any?) {
        when (kind) {
            1 -> (target as UnitFunctionAdapter).invoke(p1)
            2 -> (target as okio.internal.a_2).invoke(p1)
            3 -> (target as UnitFunctionAdapter).invoke(p1)
            else -> (target as okio.internal.a_2).invoke(p1)
        }
    }

    override fun b(p1: q0_2) {
        when (kind) {
            0 -> {
                val reader = this.target as QueuedImageReader
                // The count rises under the reader's lock before process runs, so the count
                // already includes this item while it is being handled.
                synchronized(reader.lock) { reader.queuedCount++ }
                reader.process(p1)
            }
            else -> {
                val node = this.target as CameraSinkNode
                // Whatever p1.a() returns, if non-null, is logged and closed at once. An
                // IllegalStateException from that call is swallowed, so this path never fails the
                // caller.
                try {
                    val f = p1.a()
                    if (f != null) {
                        u6_2.a()
                        d6_2.e("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: $f")
                        f.close()
                    }
                } catch (ignored: IllegalStateException) {
                }
            }
        }
    }

    override fun onRange(pushMessageType: Int, versionRange: Int) {
        // The type byte comes from both arguments: type 1 with range 1 gives 16 and type 1 with
        // any other range gives 3; any other type gives 1 for range 1 and 3 otherwise.
        val typeByte = when (pushMessageType) {
            1 -> if (versionRange == 1) 16 else 3
            else -> if (versionRange == 1) 0x01 else 0x03
        }
        // Four fixed bytes come first, then the type byte; me.a receives these five bytes, and its
        // result is sent with a null second argument.
        val packet = me.a(byteArrayOf(0x5A.toByte(), 0xA5.toByte(), 0x38.toByte(), 0x05.toByte(), typeByte.toByte()))
        (target as HeadsetOtaFragment).firmwareUpgrader?.sendCommand(packet, null)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            8 -> {   // mine：FeedBackActivity — 删除意见图片
                if (view.id == R.id.clearIv) {
                    val target = this.target as FeedBackActivity
                    // Deletion works in three steps: remove the entry and notify its removal;
                    // append an empty entry if fewer than three remain and the last is not empty;
                    // then refresh every position. Example: removing position 0 from three filled
                    // entries leaves two, so one empty entry is appended and positions 0 to 2 are
                    // refreshed.
                    target.imageList.removeAt(position)
                    val imageAdapter = target.imageAdapter
                    (imageAdapter as ImagePickAdapter).notifyItemRemoved(position)
                    if (target.imageList.size < 3 && target.imageList.get(target.imageList.size - 1) != "") {
                        target.imageList.add("")
                    }
                    (imageAdapter as ImagePickAdapter).notifyItemRangeChanged(0, target.imageList.size)
                }
            }
            else -> {   // ring：RingFeedBackActivity — 删除意见图片
                if (view.id == R.id.clearIv) {
                    val target = this.target as RingFeedBackActivity
                    // This branch does the same removal steps on RingFeedBackActivity's list and
                    // adapter.
                    target.imageList.removeAt(position)
                    val imageAdapter = target.imageAdapter
                    (imageAdapter as ImagePickAdapter).notifyItemRemoved(position)
                    if (target.imageList.size < 3 && target.imageList.get(target.imageList.size - 1) != "") {
                        target.imageList.add("")
                    }
                    (imageAdapter as ImagePickAdapter).notifyItemRangeChanged(0, target.imageList.size)
                }
            }
        }
    }
}
