package app.sport2

import app.callback2.SportTaskFunction
import app.mvp.base.BasePresenter
import com.example.blesdk.bean.function.SportTargetBean
import com.example.test.utils.UserSettingsStore
import presenter.ReminderView

/** Presenter of the sport settings screen: reads and stores the user's sport target. */
class ModelHolder(view: ReminderView) : BasePresenter(view) {

    override fun detach() {
    }

    /** The stored target reaches the screen through ModelWrapper. */
    fun loadSportTarget() {
        subscribeData("", SportTaskFunction(9), ModelWrapper(this))
    }

    /** Kept per user under userId + "setting_sport_target", where getSportTarget reads it. */
    fun setSportSetting(target: SportTargetBean) {
        subscribeData(target, { bean ->
            val store = UserSettingsStore.getInstance()
            val user = store?.loggedUser
            if (user != null) store.saveValue(bean, user.userId + "setting_sport_target") else false
        }) { Unit }
    }
}
