/*
 * Runs on each layout pass of WebContentActivity's root view and treats the part of the root
 * hidden below the visible window frame as the soft keyboard. It then pads the bottom of
 * contentLayout by that height so the content stays above the keyboard.
 */
package app.callback5

import android.graphics.Rect
import android.view.ViewTreeObserver
import com.example.test.ui.mine.activity.WebContentActivity

class WebContentKeyboardListener(val activity: WebContentActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        activity.run {
            val rootView = viewBinding.root
            val r = Rect().apply {
                rootView.getWindowVisibleDisplayFrame(this)
            }
            // For example, with a root of 1800 px and a frame bottom of 1000, the gap of 800
            // exceeds 300 and becomes the padding, while a gap of 100 drops to 0.
            var keyboardHeight = rootView.height - r.bottom
            // Hidden part up to a sixth of the root height is not taken as a keyboard
            if (keyboardHeight <= rootView.height / 6) {
                keyboardHeight = 0
            }
            // Padding is set only on a change, since setPadding triggers another layout that would
            // call this listener again. The left, top and right padding are reset to 0.
            if (viewBinding.contentLayout.paddingBottom != keyboardHeight) {
                viewBinding.contentLayout.setPadding(0, 0, 0, keyboardHeight)
            }
        }
    }
}
