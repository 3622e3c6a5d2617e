/*
 * Wraps many small results behind one `Function1` whose constructor `kind` picks the branch. Kinds
 * 0 and 1 return the stored privacy settings. Kind 2 saves a user and hands back the one stored
 * before. Kind 3 announces unit changes over `EventBus`. Every higher kind only reports an error.
 * Each branch that touches `UserSettingsStore` first makes sure its shared instance exists. Each
 * branch casts `arg0` to the type it expects, so a mismatched argument throws instead of being
 * ignored.
 */
package app.account

import com.example.database.table.User
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.EventBus
import toast.ToastUtils

class UserCallback(
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(arg0: Any?): Any? {
        when (kind) {
            0 -> {
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        // The second null check inside the lock stops two threads that both saw
                        // null from each creating a store.
                        if (UserSettingsStore.instance == null) UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                return UserSettingsStore.instance?.getPrivacySettings()
            }
            1 -> {
                // The cast needs a non-null `String`; the result depends only on the store.
                val v = arg0 as String
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        if (UserSettingsStore.instance == null) UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                return UserSettingsStore.instance?.getPrivacySettings()
            }
            2 -> {
                val updatedUser = arg0 as User
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        if (UserSettingsStore.instance == null) UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                // Reads the stored user before overwriting it, so the caller gets the state from
                // before this save.
                val previousUser = UserSettingsStore.instance?.getLoggedUser()
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        if (UserSettingsStore.instance == null) UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                UserSettingsStore.instance?.saveUserInfo(updatedUser)
                return previousUser
            }
            3 -> {
                // A nullable cast, so a null user is accepted and simply posts no events.
                val newUser = arg0 as User?
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        if (UserSettingsStore.instance == null) UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val oldUser = UserSettingsStore.instance?.getLoggedUser()
                if (oldUser != null && newUser != null) {
                    // Example: `meterUnit` changing from 0 to 1 posts `UnitEvent(0)`. If
                    // `tempUnit` also changed, `UnitEvent(1)` follows, so up to two events go out,
                    // length first.
                    if (newUser.meterUnit != oldUser.meterUnit) {
                        EventBus.getDefault().post(EventBusBeans.UnitEvent(0))
                    }
                    if (newUser.tempUnit != oldUser.tempUnit) {
                        EventBus.getDefault().post(EventBusBeans.UnitEvent(1))
                    }
                }
                return Unit
            }
            4 -> {
                val message = arg0 as String
                // Kinds 4, 5, 20 and the fallback show the same "error" toast, and the message
                // does not change what is shown.
                ToastUtils.show("error")
                return Unit
            }
            5 -> {
                val message = arg0 as String
                ToastUtils.show("error")
                return Unit
            }
            6 -> {
                val message = arg0 as String
                // Kinds 6 to 19 only log the message, prefixed with "error take photo" or "error
                // pick" depending on the kind.
                l6_2.c("error take photo $message")
                return Unit
            }
            7 -> {
                val message = arg0 as String
                l6_2.c("error take photo $message")
                return Unit
            }
            8 -> {
                val message = arg0 as String
                l6_2.c("error pick $message")
                return Unit
            }
            9 -> {
                val message = arg0 as String
                l6_2.c("error take photo $message")
                return Unit
            }
            10 -> {
                val message = arg0 as String
                l6_2.c("error pick $message")
                return Unit
            }
            11 -> {
                val message = arg0 as String
                l6_2.c("error take photo $message")
                return Unit
            }
            12 -> {
                val message = arg0 as String
                l6_2.c("error pick $message")
                return Unit
            }
            13 -> {
                val message = arg0 as String
                l6_2.c("error take photo $message")
                return Unit
            }
            14 -> {
                val message = arg0 as String
                l6_2.c("error pick $message")
                return Unit
            }
            15 -> {
                val message = arg0 as String
                l6_2.c("error take photo $message")
                return Unit
            }
            16 -> {
                val message = arg0 as String
                l6_2.c("error take photo $message")
                return Unit
            }
            17 -> {
                val message = arg0 as String
                l6_2.c("error pick $message")
                return Unit
            }
            18 -> {
                val message = arg0 as String
                l6_2.c("error take photo $message")
                return Unit
            }
            19 -> {
                val message = arg0 as String
                l6_2.c("error pick $message")
                return Unit
            }
            20 -> {
                val message = arg0 as String
                ToastUtils.show("error")
                return Unit
            }
            else -> {
                // Any unlisted kind, including negatives, ends here and still needs a non-null
                // `String` argument.
                val message = arg0 as String
                ToastUtils.show("error")
                return Unit
            }
        }
    }
}
