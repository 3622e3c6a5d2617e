package com.example.test.utils

import android.content.Intent
import com.example.test.XXApplication
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.main.activity.SplashSelectActivity
import com.example.test.ui.main.activity.StartActivity

/**
 * The session helper the server callbacks use: the screen on top, whether the user is on the
 * login page or the app in the background, and the way back to login when the session ends.
 */
class CameraCompatHelper {

    /** Set once a lapsed session has sent the user back to login; a new login clears it. */
    @JvmField
    var flag = false

    /** As the result of a finished operation: whether it succeeded, and a second state flag. */
    var isSuccess = false

    constructor()

    constructor(success: Boolean, flag: Boolean) {
        isSuccess = success
        this.flag = flag
    }

    /** Whether the login/register choice is the screen on top. */
    fun isOnLoginPage(): Boolean = XXApplication.instance.currentOrTopActivity() is SplashSelectActivity

    fun isBackground(): Boolean = !XXApplication.instance.isForeground

    /** The text for a server error code; 0 when there is none, and the caller shows its own. */
    fun errorMessageRes(code: Int): Int = DeviceSyncHelper.errorMessageRes(code)

    companion object {
        @JvmField
        val instance = CameraCompatHelper()

        @JvmStatic
        fun getInstance(): CameraCompatHelper = instance

        @JvmStatic
        fun lifecycle(): CameraCompatHelper = instance

        @JvmStatic
        fun current(): CameraCompatHelper = instance

        /** The app's screen on top, when it is one of the app's base screens. */
        @JvmStatic
        fun getTopActivity(): XXBaseActivity<*, *>? = XXApplication.instance.currentOrTopActivity() as? XXBaseActivity<*, *>

        /** Whether the signed-in account is a guest (platform 2). */
        @JvmStatic
        fun isDeviceSupported(): Boolean = AppUtils.getSharedInstance()?.getLoggedUser()?.platform == 2

        /** Finishes every screen. */
        @JvmStatic
        fun clearAll() {
            val app = XXApplication.instance
            for (activity in ArrayList(app.activities)) {
                activity.finish()
            }
        }

        /** Ends the screens and opens the login/register choice. */
        @JvmStatic
        fun toLoginPage() {
            val app = XXApplication.instance
            clearAll()
            val intent = Intent(app, SplashSelectActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            app.startActivity(intent)
        }

        /** Ends the screens and starts the app again from its start screen. */
        @JvmStatic
        fun goToSplash() {
            val app = XXApplication.instance
            clearAll()
            val intent = Intent(app, StartActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            app.startActivity(intent)
        }
    }
}
