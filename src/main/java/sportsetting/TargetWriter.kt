package sportsetting

import com.example.blesdk.bean.function.SportTargetBean
import com.example.test.utils.UserSettingsStore

/**
 * The background step of saving a sport target (kind 10, the settings screen's save): [target] is
 * kept per user under userId + "setting_sport_target", where getSportTarget reads it. With nobody
 * logged in nothing is stored and the result is false.
 */
class TargetWriter(@JvmField val target: SportTargetBean, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val store = UserSettingsStore.getInstance()
        val user = store.loggedUser ?: return false
        return store.saveValue(target, user.userId + "setting_sport_target")
    }
}
