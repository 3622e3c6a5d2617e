package app.device.callback

import com.example.test.ui.main.activity.StepDetailActivity
import listener.TitleListener

/**
 * Title-bar handler of the step detail screen (kind 29): back leaves the screen. Other kinds only
 * carry their target.
 */
class MultiCallback(@JvmField val target: Any?, @JvmField val kind: Int) : TitleListener {
    override fun onBackClick() {
        (target as StepDetailActivity).onBackPressed()
    }
}
