package com.example.test.utils

import com.google.android.gms.internal.mlkit_vision_barcode.m1_2
import app.crop.PickResult
import app.crop.TakeResultBase
import callback.ErrorCallback

/**
 * 图片选择需要回调
 */
class PickImageResultCallback(val onError: (String) -> Unit, val onSuccess: (String) -> Unit) :
    ErrorCallback {
    /** kind only tells the call sites apart; every kind reports the same way. */
    constructor(onError: (String) -> Any?, onSuccess: (String) -> Any?, @Suppress("UNUSED_PARAMETER") kind: Int) : this({ onError(it) }, { onSuccess(it) })

    override fun onError(e: Exception?) {
        // Falls back to a fixed text when the exception has no message.
        onError(e!!.message ?: "pickImage unknown error")
    }

    /**
     * A pick hands on a PickResult; a pick followed by a crop hands on the cropped file. A null
     * path goes to onError.
     */
    override fun onSuccess(result: m1_2?) {
        val path = if (result is TakeResultBase) result.savedFile?.absolutePath else (result as PickResult).localPath
        path?.let { onSuccess(it) } ?: onError("file path is null")
    }
}
