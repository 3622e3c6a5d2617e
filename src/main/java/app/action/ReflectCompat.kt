package app.action

import android.app.Activity
import android.content.res.Configuration
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * What recreating an activity below API 28 reads by reflection: the activity's window token and
 * main thread (hidden fields of Activity), the main thread's stop and relaunch methods (null where
 * the platform lacks them), and the main handler that the steps are posted on.
 */
object ReflectCompat {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val tokenField: Field = Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true }

    @JvmField
    val activityThreadField: Field = Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true }

    private val activityThreadClass: Class<*>? = try {
        Class.forName("android.app.ActivityThread")
    } catch (e: Throwable) {
        null
    }

    private fun method(name: String, vararg types: Class<*>): Method? = try {
        activityThreadClass?.getDeclaredMethod(name, *types)?.apply { isAccessible = true }
    } catch (e: Throwable) {
        null
    }

    /** performStopActivity(token, saveState, reason). */
    @JvmField
    val performStopMethod: Method? = method("performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType!!, String::class.java)

    /** performStopActivity(token, saveState), the older form. */
    @JvmField
    val performStopLegacyMethod: Method? = method("performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType!!)

    /** requestRelaunchActivity, as API 26 and 27 have it. */
    @JvmField
    val relaunchMethod: Method? = method(
        "requestRelaunchActivity", IBinder::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType!!,
        Boolean::class.javaPrimitiveType!!, Configuration::class.java, Configuration::class.java,
        Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!,
    )
}
