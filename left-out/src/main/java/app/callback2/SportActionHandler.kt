package app.callback2

import app.mvp.base.BasePresenter
import com.example.blesdk.bean.function.SportTargetBean
import com.example.test.ui.sport.activity.SportCountDownActivity
import com.example.test.ui.sport.activity.SportCountDownNewActivity
import com.example.test.ui.sport.activity.SportDetailActivity
import com.example.test.ui.sport.activity.SportDetailJLActivity
import com.example.test.ui.sport.activity.SportNewRecordActivity

/**
 * The main-thread side of a SportTaskFunction job: type picks what is done with the job's result
 * on the target (a presenter, whose view is the screen). The sport types are:
 * 1, 4 the stored sport target arrives, so the countdown starts with its vibration setting;
 * 2, 13 and 3 a sport was saved under the given id, and the screen opens its record;
 * 6, 14 the record list arrives for the record screen.
 */
class SportActionHandler(@JvmField val target: Any?, @JvmField val type: Int) : Function1<Any?, Any?> {

    constructor(type: Int) : this(null, type)

    private val view: Any? get() = (target as BasePresenter).baseView

    override fun invoke(p1: Any?): Any? {
        when (type) {
            1 -> {
                val activity = view as SportCountDownActivity
                (p1 as SportTargetBean?)?.let { activity.sportTarget.setVibrator(it.isVibrator) }
                activity.startCountDown()
            }

            4 -> {
                val activity = view as SportCountDownNewActivity
                (p1 as SportTargetBean?)?.let { activity.sportTarget.setVibrator(it.isVibrator) }
                activity.startCountDown()
            }

            2, 13 -> (view as SportDetailJLActivity).onPosition(p1 as Long)

            3 -> (view as SportDetailActivity).onSportSaved(p1 as Long)

            6, 14 -> {
                @Suppress("UNCHECKED_CAST")
                (view as SportNewRecordActivity).setRecords(p1 as List<Any?>)
            }
        }
        return Unit
    }
}
