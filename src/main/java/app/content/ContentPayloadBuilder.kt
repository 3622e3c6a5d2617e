package app.content

import android.net.Uri
import android.os.Bundle

/** Builds a [ContentPayload] (content received by a view) step by step. */
interface ContentPayloadBuilder {
    fun setExtras(extras: Bundle?)

    fun setImageUri(imageUri: Uri?)

    fun setImageFlags(flags: Int)

    fun buildContentInfo(): ContentPayload
}
