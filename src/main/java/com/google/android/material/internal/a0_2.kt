package com.google.android.material.internal

import android.view.View
import insets.InsetsSnapshot

/** Handed a view's window insets with the view's first padding; returns the insets to pass on. */
interface a0_2 {
    fun z(view: View, windowInsetsCompat: InsetsSnapshot, relativePadding: b0_2): InsetsSnapshot
}
