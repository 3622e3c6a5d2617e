package keeplive.task

import com.example.test.MainActivity
import com.example.test.R
import com.example.test.presenter.device.ring.AlarmRingPresenter
import com.example.test.ui.mine.activity.WebContentActivity
import view.AlarmView

/**
 * A task posted to the main thread; kind chooses what it does to target. Kind 2 shows the
 * connecting dialog on the main screen, kind 10 tells the alarm screen that saving failed, kind 15
 * closes the web page screen.
 */
class KeepAliveTask(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as MainActivity).showProgress(R.string.str_device_connecting)
            10 -> ((target as AlarmRingPresenter).baseView as AlarmView?)?.onSaveFailed()
            15 -> (target as WebContentActivity).finish()
        }
    }
}
