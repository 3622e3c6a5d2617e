package com.google.android.material.internal

/** The padding of a view, start and end taken in its layout direction. */
class b0_2(
    @JvmField var start: Int,
    @JvmField var top: Int,
    @JvmField var end: Int,
    @JvmField var bottom: Int,
)
