package com.dh.keeplive.pix

import android.app.Activity
import android.os.Bundle
import android.view.Gravity

/**
 * The keep-alive's one-pixel screen: a window of 1 x 1 pixel in the top left corner. The
 * foreground tracker (ServiceManager) leaves it out of its count of visible screens.
 */
class OnePixActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setGravity(Gravity.START or Gravity.TOP)
        window.attributes = window.attributes.also {
            it.x = 0
            it.y = 0
            it.width = 1
            it.height = 1
        }
    }
}
