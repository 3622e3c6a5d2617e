package com.lxj.xpopup.widget

/** The app's short-named confirm listener: v runs the confirmed action. */
interface h_2 {
    fun v()
}
