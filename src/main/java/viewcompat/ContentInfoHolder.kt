package viewcompat

import android.content.ClipData
import android.view.ContentInfo

/** Content being inserted into a view: its clip, flags, source, and the platform object it wraps. */
interface ContentInfoHolder {
    fun getClip(): ClipData

    fun getFlags(): Int

    fun getWrapped(): ContentInfo

    fun getSource(): Int
}
