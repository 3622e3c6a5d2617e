package com.google.android.material.internal

import android.graphics.Typeface

/**
 * The app's short-named helper that draws a collapsing title: x is the typeface it draws with,
 * z the pending font load (cancelled once a typeface is applied), i re-lays out the text.
 */
open class b {
    @JvmField
    var x: Typeface? = null

    @JvmField
    var z: FontLoad? = null

    /** The other typeface the title draws with, and its pending font load. */
    @JvmField
    var w: Typeface? = null

    @JvmField
    var A: FontLoad? = null

    open fun i(forceRecalculate: Boolean) {
    }

    /** A font load in progress; a cancelled one no longer applies its typeface. */
    class FontLoad {
        @JvmField
        var cancelled: Boolean = false
    }
}
