package com.example.test.utils

import com.google.android.gms.internal.mlkit_vision_barcode.m1_2
import app.crop.CropResult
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
     * The result must be a CropResult. A missing cropped file is reported through onError, not
     * onSuccess.
     */
    override fun onSuccess(result: m1_2?) {
        (result as CropResult).let {
            it.savedFile?.let {
                onSuccess(it.absolutePath)
            } ?: onError("file path is null")
        }
    }
}
