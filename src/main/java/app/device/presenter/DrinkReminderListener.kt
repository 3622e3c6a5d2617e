/*
 * Receives DrinkReminderPresenter's asynchronous results and chooses what to do by the action code
 * fixed at construction. Save actions (0, 4, 5, 6, 7, 8) receive a Long, hide progress and report
 * success when the value is above zero. Load actions (1, 2, 3, 9, 10 and any other value) receive
 * a nullable DataSetting. They pass its dataValue and a per-slot type token to j6_2.a and push the
 * resulting DrinkReminderBean into one of six reminder slots on the view. Every branch casts
 * baseView to HealthWatcherActivity.
 */
package app.device.presenter

import reminder.DrinkReminderPresenter
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.table.DataSetting
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.HealthWatcherActivity
import com.google.android.gms.internal.mlkit_vision_common.j6_2

/**
 * Implements Function1 directly, so an instance can be passed wherever an (Any?) -> Any callback
 * is expected.
 */
class DrinkReminderListener(val presenter: DrinkReminderPresenter, val action: Int) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        // Load actions map to slots as follows: 1→3, 2→2, 3→1, 9→5, 10→4, else→0. Any unlisted
        // code, such as 11 or -1, falls into the else branch and is treated as a load.
        when(action) {
            0 -> {
                // A null or non-Long result makes this cast throw before progress is hidden.
                val result = p1 as Long
                (presenter.baseView as XXBaseActivity<*, *>).hideProgress()
                // Only strictly positive values count as success. Both 0 and negative values show
                // the failure message.
                if (result > 0L) {
                    (presenter.baseView as HealthWatcherActivity).showSaveSuccess()
                } else {
                    (presenter.baseView as HealthWatcherActivity).showSaveFail()
                }
            }
            1 -> {
                // A null setting makes this branch do nothing. No load branch hides progress.
                val result = p1 as DataSetting?
                if (result != null) {
                    (presenter.baseView as HealthWatcherActivity).updateReminder(3,j6_2.a(result.dataValue,DrinkReminderTypeToken6().type) as DrinkReminderBean)
                }
            }
            2 -> {
                val result = p1 as DataSetting?
                if (result != null) {
                    (presenter.baseView as HealthWatcherActivity).updateReminder(2,j6_2.a(result.dataValue,DrinkReminderTypeToken4().type) as DrinkReminderBean)
                }
            }
            3 -> {
                val result = p1 as DataSetting?
                if (result != null) {
                    (presenter.baseView as HealthWatcherActivity).updateReminder(1,j6_2.a(result.dataValue,DrinkReminderTypeToken5().type) as DrinkReminderBean)
                }
            }
            // Actions 4 to 8 repeat action 0 exactly and differ only in their code.
            4 -> {
                val result = p1 as Long
                (presenter.baseView as XXBaseActivity<*, *>).hideProgress()
                if (result > 0L) {
                    (presenter.baseView as HealthWatcherActivity).showSaveSuccess()
                } else {
                    (presenter.baseView as HealthWatcherActivity).showSaveFail()
                }
            }
            5 -> {
                val result = p1 as Long
                (presenter.baseView as XXBaseActivity<*, *>).hideProgress()
                if (result > 0L) {
                    (presenter.baseView as HealthWatcherActivity).showSaveSuccess()
                } else {
                    (presenter.baseView as HealthWatcherActivity).showSaveFail()
                }
            }
            6 -> {
                val result = p1 as Long
                (presenter.baseView as XXBaseActivity<*, *>).hideProgress()
                if (result > 0L) {
                    (presenter.baseView as HealthWatcherActivity).showSaveSuccess()
                } else {
                    (presenter.baseView as HealthWatcherActivity).showSaveFail()
                }
            }
            7 -> {
                val result = p1 as Long
                (presenter.baseView as XXBaseActivity<*, *>).hideProgress()
                if (result > 0L) {
                    (presenter.baseView as HealthWatcherActivity).showSaveSuccess()
                } else {
                    (presenter.baseView as HealthWatcherActivity).showSaveFail()
                }
            }
            8 -> {
                val result = p1 as Long
                (presenter.baseView as XXBaseActivity<*, *>).hideProgress()
                if (result > 0L) {
                    (presenter.baseView as HealthWatcherActivity).showSaveSuccess()
                } else {
                    (presenter.baseView as HealthWatcherActivity).showSaveFail()
                }
            }
            9 -> {
                // Example: action 9 with a stored setting uses DrinkReminderTypeToken2 and fills
                // slot 5.
                val result = p1 as DataSetting?
                if (result != null) {
                    (presenter.baseView as HealthWatcherActivity).updateReminder(5,j6_2.a(result.dataValue,DrinkReminderTypeToken2().type) as DrinkReminderBean)
                }
            }
            10 -> {
                val result = p1 as DataSetting?
                if (result != null) {
                    (presenter.baseView as HealthWatcherActivity).updateReminder(4,j6_2.a(result.dataValue,DrinkReminderTypeToken1().type) as DrinkReminderBean)
                }
            }
            else -> {
                // Also reached by any code not listed above. It uses DrinkReminderTypeToken3 and
                // fills slot 0.
                val result = p1 as DataSetting?
                if (result != null) {
                    (presenter.baseView as HealthWatcherActivity).updateReminder(0,j6_2.a(result.dataValue,DrinkReminderTypeToken3().type) as DrinkReminderBean)
                }
            }
        }
        // The declared return type is Any, so Unit is returned. Callers get no meaningful value.
        return Unit
    }
}
