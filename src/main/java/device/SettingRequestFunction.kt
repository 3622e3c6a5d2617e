package device

import app.sync.RingConnectManager
import com.example.database.db.SettingImpl
import com.example.test.utils.UserSettingsStore

/**
 * Reads one stored health watcher setting of the logged-in user for the connected ring: kind 26
 * the heart rate watcher, 27 blood oxygen, 28 stress and any other kind blood pressure. The String
 * argument is only type-checked; the result is null when nobody is logged in.
 */
class SettingRequestFunction(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        obj as String
        val key = when (kind) {
            26 -> "setting_hr_watcher"
            27 -> "setting_bo_watcher"
            28 -> "setting_stress_watcher"
            else -> "setting_bloodpressure_watcher"
        }
        return UserSettingsStore.instance?.loggedUser?.let { loggedUser ->
            SettingImpl.getData(loggedUser.userId, RingConnectManager.copyCurrentDevice().bleMac, key)
        }
    }
}
