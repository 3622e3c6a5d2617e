/*
 * Receives either the path of a picked image or a cleanup request for the custom dial screen; the
 * mode set at construction decides which. Modes 0 and 1 do the same steps: they save the path as
 * the custom dial image, make the progress button pressable and load the image into the dial face
 * preview, shaped to the dial type. Mode 2 and every other mode ignore the path and empty the dial
 * folder under the app's files directory.
 */
package app.device.callback

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.example.test.R
import com.example.test.ui.device.activity.CustomDialActivity
import com.google.android.gms.internal.mlkit_vision_common.i6_2
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import java.io.File

class DialImageCallback(val activity: CustomDialActivity, val mode: Int): Function1<String, Unit> { override fun invoke(path: String) { when (mode) {
    0 -> {
        activity.customDialUrl = path
        activity.binding.progressBtn.setCanPress(true)
        // Dial type 1 gets a CircleCrop transform with the bg_img drawable. Any other type gets
        // RoundedCorners with bg_dial_item.
        if (activity.getDialInfo().dialType == 1) {
            Glide.c(activity).m(path).o(true)
                .d(DiskCacheStrategy.b).i(R.drawable.bg_img)
                .a(RequestOptions.bitmapTransform(CircleCrop())).e(R.drawable.bg_img)
                .x(activity.binding.dialFace)
        } else {
            // The corner value is 30 for deviceClazz "11" and 16 for every other class, and it is
            // passed through k6_2.a before RoundedCorners uses it.
            val radiusDp = if (activity.getDeviceModelInfo().deviceClazz == "11") {
                30f
            } else {
                16f
            }
            Glide.c(activity).m(path).o(true)
                .d(DiskCacheStrategy.b).i(R.drawable.bg_dial_item)
                .a(RequestOptions.bitmapTransform(RoundedCorners(k6_2.a(activity, radiusDp)))).e(R.drawable.bg_dial_item)
                .x(activity.binding.dialFace)
        }
    }
    1 -> {
        activity.customDialUrl = path
        activity.binding.progressBtn.setCanPress(true)
        if (activity.getDialInfo().dialType == 1) {
            Glide.c(activity).m(path).o(true)
                .d(DiskCacheStrategy.b).i(R.drawable.bg_img)
                .a(RequestOptions.bitmapTransform(CircleCrop())).e(R.drawable.bg_img)
                .x(activity.binding.dialFace)
        } else {
            val radiusDp = if (activity.getDeviceModelInfo().deviceClazz == "11") {
                30f
            } else {
                16f
            }
            Glide.c(activity).m(path).o(true)
                .d(DiskCacheStrategy.b).i(R.drawable.bg_dial_item)
                .a(RequestOptions.bitmapTransform(RoundedCorners(k6_2.a(activity, radiusDp)))).e(R.drawable.bg_dial_item)
                .x(activity.binding.dialFace)
        }
    }
    2 -> {
        // Clears the cached dial folder, up to two directory levels deep
        val appPath = File(activity.filesDir.toString() + "/dial")
        // Nothing happens if the folder is missing or is a file. The folder itself is never
        // deleted; only its contents are.
        if (appPath.exists() && appPath.isDirectory) {
            val files = appPath.listFiles()
            if (files != null) {
                // A top-level file is deleted at once. A top-level directory has its children
                // processed first and is then deleted.
                for (temp in files) {
                    if (temp!!.exists()) {
                        if (temp.isDirectory) {
                            for (s in temp.listFiles()!!) {
                                if (s!!.exists()) {
                                    // At the second level, each entry of a subdirectory is handed
                                    // to i6_2.d before that subdirectory is deleted. Entries that
                                    // are neither a file nor a directory are left in place.
                                    if (s.isDirectory) {
                                        for (file in s.listFiles()!!) {
                                            i6_2.d(file!!)
                                        }
                                        s.delete()
                                    } else if (s.isFile) {
                                        s.delete()
                                    }
                                }
                            }
                            // This delete runs after the loop, so the directory is removed only
                            // once its children have been handled. If it still has entries,
                            // File.delete returns false rather than throwing.
                            temp.delete()
                        } else if (temp.isFile) {
                            temp.delete()
                        }
                    }
                }
            }
        }
    }
    else -> {
        // This is the same cleanup as mode 2, so any mode other than 0, 1 or 2 also empties the
        // folder.
        val appPath = File(activity.filesDir.toString() + "/dial")
        if (appPath.exists() && appPath.isDirectory) {
            val files = appPath.listFiles()
            if (files != null) {
                for (temp in files) {
                    if (temp!!.exists()) {
                        if (temp.isDirectory) {
                            for (s in temp.listFiles()!!) {
                                if (s!!.exists()) {
                                    if (s.isDirectory) {
                                        for (file in s.listFiles()!!) {
                                            i6_2.d(file!!)
                                        }
                                        s.delete()
                                    } else if (s.isFile) {
                                        s.delete()
                                    }
                                }
                            }
                            temp.delete()
                        } else if (temp.isFile) {
                            temp.delete()
                        }
                    }
                }
            }
        }
    }
}}}
