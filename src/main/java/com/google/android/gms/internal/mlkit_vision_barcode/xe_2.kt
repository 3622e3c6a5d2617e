package com.google.android.gms.internal.mlkit_vision_barcode

import android.app.Application
import android.content.Context

/** Process check for the keep-alive: only the app's main process registers and stops it. */
object xe_2 {
    @JvmStatic
    fun a(context: Context): Boolean = Application.getProcessName() == context.packageName
}
