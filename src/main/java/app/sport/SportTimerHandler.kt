/*
 * Each message refreshes the running sport timer. It shows elapsedTime as hours, minutes and
 * seconds, copies it into sportDataBean when one exists, and posts that bean on the default
 * EventBus.
 */
package app.sport

import android.os.Handler
import android.os.Message
import app.binding2.SportDetailBinding2
import org.greenrobot.eventbus.EventBus
import com.example.blesdk.bean.sync.SportDataPushBean
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.sport.activity.SportNewDetailJLActivity

class SportTimerHandler(val activity: SportNewDetailJLActivity) : Handler() {
    override fun handleMessage(message: Message) {
        val elapsedTime = activity.elapsedTime
        // elapsedTime is split as seconds; for example, 3725 shows as 01:02:05.
        activity.binding.totalTimeTv.text = String.format("%02d:%02d:%02d", elapsedTime/3600, (elapsedTime%3600)/60, ((elapsedTime%3600)%60))
        val sportDataBean: SportDataPushBean? = activity.sportDataBean
        sportDataBean?.settActivityTime(activity.elapsedTime.toInt())
        // The event is posted even when sportDataBean is null.
        EventBus.getDefault().post(EventBusBeans.SportMapDataPushEvent(activity.sportDataBean))
    }
}
