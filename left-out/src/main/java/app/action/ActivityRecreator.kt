package app.action

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Field

/**
 * What ServiceManager's single-activity mode reads from a paused activity: its window token and
 * its main thread (hidden fields of Activity, opened by reflection), and the main handler that it
 * posts on.
 */
object ActivityRecreator {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val tokenField: Field = Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true }

    @JvmField
    val mainThreadField: Field = Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true }
}
