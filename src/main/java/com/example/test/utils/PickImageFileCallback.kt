package com.example.test.utils

import com.google.android.gms.internal.mlkit_vision_barcode.m1_2
import app.crop.PickResult
import app.crop.TakeResultBase
import callback.ErrorCallback

/**
 * 裁切图片
 */
class PickImageFileCallback(val onError: (String) -> Unit, val onSuccess: (String) -> Unit) :
    ErrorCallback {
    /** kind only tells the call sites apart; every kind reports the same way. */
    constructor(onError: (String) -> Any?, onSuccess: (String) -> Any?, @Suppress("UNUSED_PARAMETER") kind: Int) : this({ onError(it) }, { onSuccess(it) })

    override fun onError(e: Exception?) {
        // Falls back to a fixed text when the exception has no message.
        onError(e!!.message ?: "pickImage unknown error")
    }

    /**
     * The album hands on the picked image (a PickResult); the camera and the crop hand on the file
     * they saved. A missing file is reported through onError, not onSuccess.
     */
    override fun onSuccess(result: m1_2?) {
        val path = if (result is PickResult) result.localPath else (result as TakeResultBase).savedFile?.absolutePath
        path?.let { onSuccess(it) } ?: onError("file path is null")
    }
}
