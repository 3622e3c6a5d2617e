/*
 * Serves three call sites in one function object, chosen by kind. Kind 0 maps a (record type,
 * string resource id) pair to a display name, and appends an allowed or not-allowed suffix from
 * the reference permission set when label is 3. Other kinds store a picked image path at slot
 * label of a feedback activity's imageList and refresh that adapter row. Each branch casts root,
 * reference and the argument, so a mismatched combination throws ClassCastException.
 */
package com.example.test.healthconnect

import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.activity.FeedBackActivity
import com.example.test.ui.mine.activity.RingFeedBackActivity
import com.example.test.ui.mine.adapter.ImagePickAdapter
import com.google.android.gms.internal.mlkit_vision_barcode.hc_2
import app.device.callback.CommonHelpers
import ik.c_2

class HealthConnectCallback(
    val root: XXBaseActivity<*, *>,
    val label: Int,
    val reference: Any?,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        return when (this.kind) {
            0 -> {
                val pair = p1 as Pair<*, *>
                val type = pair.first as c_2
                val index = (pair.second as Number).toInt()
                val name = (root as HealthConnectActivity).getString(index)
                // Any label other than 3 gets the bare name, with no permission suffix.
                if (label != 3) return name
                val permission = hc_2.a(type)
                CommonHelpers.concatThree(
                    name,
                    ": ",
                    root.getString(
                        if ((reference as Set<*>).contains(permission)) {
                            R.string.hc_allowed
                        } else {
                            R.string.hc_not_allowed
                        }
                    )
                )
            }
            1 -> {
                val path = p1 as String
                val image = root as FeedBackActivity
                image.imageList.set(label, path)
                (reference as ImagePickAdapter).notifyItemChanged(label)
            }
            else -> {
                val path = p1 as String
                val image = root as RingFeedBackActivity
                image.imageList.set(label, path)
                (reference as ImagePickAdapter).notifyItemChanged(label)
            }
        }
    }
}
