/*
 * Wraps Android Log calls so that each level writes only while isDebug is true, which
 * Configs.setDebug sets; a null message is logged as an empty string.
 */
package com.dh.imagepick

import android.util.Log

object DevUtil {

    var isDebug = false

    fun d(tag: String, s: String?) {
        if (isDebug) {
            Log.d(tag, s ?: "")
        }
    }


    fun e(tag: String, s: String?) {
        if (isDebug) {
            Log.e(tag, s ?: "")
        }
    }

    fun i(tag: String, s: String?) {
        if (isDebug) {
            Log.i(tag, s ?: "")
        }
    }

    fun v(tag: String, s: String?) {
        if (isDebug) {
            Log.v(tag, s ?: "")
        }
    }

    fun w(tag: String, s: String?) {
        if (isDebug) {
            Log.w(tag, s ?: "")
        }
    }
}
