/*
 * Runnable with two modes fixed by the constructor used. Kind 0 is a bond retry for
 * RingConnectManager: it acts only while it is still the stored retry runnable and the attempt
 * count it captured is unchanged, and it requests a bond only for the same logged-in user. Kind 1
 * sleeps the current thread until an absolute time in milliseconds, then runs the wrapped task
 * unless the scheduler's d flag is set before or after the wait.
 */
package app.sync

import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.cf_2
import io.reactivex.internal.schedulers.q_2
import java.util.concurrent.TimeUnit

class DelayedRunnable : Runnable {
    val kind: Int
    val time: Long
    val task: Any
    val owner: Any

    constructor(runnable: Runnable, scheduler: q_2, value: Long) {
        kind = 1
        task = runnable
        owner = scheduler
        time = value
    }

    constructor(value: Long, targetMac: String, reason: String) {
        kind = 0
        time = value
        task = targetMac
        owner = reason
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Only act if this is still the pending retry of the same attempt for the same user
                if (RingConnectManager.retryRunnable === this) {
                    // Clearing the stored retry first means a second run of this instance does
                    // nothing.
                    RingConnectManager.retryRunnable = null
                    if (time == RingConnectManager.attemptCount) {
                        if (UserSettingsStore.instance == null) {
                            synchronized(UserSettingsStore::class.java) {
                                UserSettingsStore.instance = UserSettingsStore()
                            }
                        }
                        if ((task as String) == UserSettingsStore.instance?.loggedUser?.userId) {
                            RingConnectManager
                            RingConnectManager.requestBond(owner as String)
                        }
                    }
                }
            }
            else -> {
                val scheduler = owner as q_2
                if (!scheduler.d) {
                    // Converting milliseconds to milliseconds leaves the value unchanged, so time
                    // is compared as an epoch millisecond value; e.g. time 1,500 and now 1,200
                    // sleeps 300 ms.
                    val now = TimeUnit.MILLISECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                    if (time > now) {
                        try {
                            Thread.sleep(time - now)
                        } catch (error: InterruptedException) {
                            Thread.currentThread().interrupt()
                            cf_2.b(error)
                            return
                        }
                    }
                    if (!scheduler.d) {
                        (task as Runnable).run()
                    }
                }
            }
        }
    }
}
