/*
 * Holds a single flag, fixed by whichever constructor ran, that gates the instance methods.
 * accept2 passes the flag to a BleEventListener. The two capture-request scans return false unless
 * both the flag and their own z argument are true. The companion keeps a shared instance that is
 * created on first use. It also has static helpers that copy a capture config with flash forced
 * off, find the top XXBaseActivity, map server error codes to string resources and restart the app
 * at the splash screen.
 */
package com.example.test.utils

import android.content.Intent
import android.hardware.camera2.CaptureRequest
import androidx.annotation.StringRes
import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk
import androidx.camera.core.impl.c0_2
import androidx.camera.core.impl.c1_2
import androidx.camera.core.impl.d0_2
import androidx.camera.core.impl.g0_2
import androidx.camera.core.impl.w0_2
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk
import app.ble.callback.BleEventListener
import app.ble.callback.ResultCallback
import quirks.QuirkRegistry
import options.CaptureOptions
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.main.activity.SplashSelectActivity
import com.example.test.ui.mine.activity.LoginActivity
import com.google.android.gms.internal.mlkit_vision_common.u_2
import app.common.ObjectWrapper
import java.util.Collections

class DeviceSyncHelper : ResultCallback {
    override fun accept2(o: Any?) {
        (o as BleEventListener).onToggle(flag)
    }

    /**
     * Defaults to false. It is set only in the constructors, from z or from a quirk lookup.
     */
    private var flag = false

    constructor()

    /**
     * The second argument a is not read.
     */
    constructor(z : Boolean, a : Boolean){
        flag = z
    }

    /**
     * Returns true at the first request whose FLASH_MODE is TORCH. Requests without FLASH_MODE are
     * skipped, and an empty list gives false.
     */
    fun hasFlashOnRequest(captureRequestList: ArrayList<CaptureRequest>, z : Boolean): Boolean {
        var hasFlashOnRequest = false
        if (!flag || !z) {
            return hasFlashOnRequest
        }
        for (captureRequest in captureRequestList) {
            val flashMode = captureRequest.get(CaptureRequest.FLASH_MODE)
            if (flashMode != null && flashMode == CaptureRequest.FLASH_MODE_TORCH) {
                hasFlashOnRequest = true
                break
            }
        }
        return hasFlashOnRequest
    }

    fun hasAeModeOn(captureRequestList: ArrayList<CaptureRequest>, z: Boolean): Boolean {
        // Any request with CONTROL_AE_MODE_ON_AUTO_FLASH (2) or
        // CONTROL_AE_MODE_ON_ALWAYS_FLASH (3) means the flash may fire.
        var currentMode = false
        if (!flag || !z) {
            return currentMode
        }
        // Unlike hasFlashOnRequest, a request with no CONTROL_AE_MODE throws NullPointerException
        // at the !! below.
        for (captureRequest in captureRequestList) {
            val mode =
                captureRequest.get(CaptureRequest.CONTROL_AE_MODE)!!
            if (mode == CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH || mode == CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH) {
                currentMode = true
                return currentMode
            }
        }

        return currentMode
    }

    constructor(camera2Quirks : Int){
        // 5 checks StillCaptureFlashStopRepeatingQuirk, 6 checks
        // TorchIsClosedAfterImageCapturingQuirk, and any other value checks SurfaceOrderQuirk. The
        // flag is true when QuirkRegistry holds that quirk.
        when(camera2Quirks){
            5 -> flag = QuirkRegistry.quirks.get(StillCaptureFlashStopRepeatingQuirk::class.java) != null
            6 -> flag = QuirkRegistry.quirks.get(TorchIsClosedAfterImageCapturingQuirk::class.java) != null
            else -> flag = QuirkRegistry.quirks.get(SurfaceOrderQuirk::class.java) != null
        }
    }

    companion object{
        @JvmField
        var instance: DeviceSyncHelper? = null

        /**
         * The first call creates a no-argument instance with flag false, and later calls reuse it.
         * Because instance is a public field, other code can replace it.
         */
        @JvmStatic
        fun getInstance(): DeviceSyncHelper {
            if (instance == null) {
                synchronized(DeviceSyncHelper::class.java) {
                    instance = DeviceSyncHelper()
                }
            }
            return instance!!
        }

        /**
         * Fills a new c0_2 with config's c, each entry of a, and b. It then adds options that set
         * FLASH_MODE to FLASH_MODE_OFF and returns cb.d(). config is only read.
         */
        @JvmStatic
        fun withFlashOff(config: d0_2): d0_2 {
            val cb = c0_2()
            cb.c = config.c
            for (cameraCaptureCallback in Collections.unmodifiableList(config.a)) {
                cb.a.add(cameraCaptureCallback as g0_2)
            }
            cb.c(config.b)
            val config2 = w0_2.b()
            config2.m(
                CaptureOptions.optionOf(CaptureRequest.FLASH_MODE),
                CaptureRequest.FLASH_MODE_OFF
            )
            cb.c(CaptureOptions(c1_2.a(config2), 9))
            return cb.d()
        }

        @JvmStatic
        fun currentActivity(): XXBaseActivity<*, *>? {
            val companion = u_2.a()
            // Returns null when there is no top activity or it is not an XXBaseActivity, so the
            // cast below cannot fail.
            if (companion.getTopActivity() == null || companion.getTopActivity() !is XXBaseActivity<*, *>)
                return null
            return (companion.getTopActivity() as XXBaseActivity<*, *>)
        }

        @StringRes
        @JvmStatic
        fun errorMessageRes(errorCode: Int): Int {
            // Several codes share a message: 1022 and 1024 both give str_verify_error. Unlisted
            // codes return 0, which is never a valid resource id.
            return when (errorCode) {
                1010 -> R.string.str_account_not_exist_login // 账户不存在
                1011 -> R.string.str_account_password_incorrect // 账号或密码错误
                1020 -> R.string.str_account_exist // 该账户已存在
                1021 -> R.string.str_old_pw_error // 原密码错误
                1022, 1024 -> R.string.str_verify_error // 验证码错误
                1023, 1025 -> R.string.str_verify_overdue // 验证码过期
                1028 -> R.string.str_verify_format // 格式错误
                1029 -> R.string.str_error_family_not_find // 该账号不存在
                1030 -> R.string.str_error_family_already_friend // 已经是亲友，不可添加
                1031 -> R.string.str_error_family_already_apply // 已经发起邀请，不可再添加
                1032 -> R.string.str_error_family_not_myself // 你的账号，不可添加
                1026 -> R.string.code_sent_too_frequently // 验证码发送频繁
                else -> 0
            }
        }

        @JvmStatic
        fun isDeviceSupported(): Boolean {
            return ObjectWrapper.getInstance().number == 2
        }

        @JvmStatic
        fun isLoginActivityShowing(): Boolean {
            if (currentActivity() == null)
                return false
            // Compares exact class names, so a subclass of LoginActivity gives false.
            return LoginActivity::class.java.name == currentActivity()!!.javaClass.name
        }

        @JvmStatic
        fun goToSplash() {
            val application = u_2.a()
            val activity =
                currentActivity()
            val intent = Intent(application, SplashSelectActivity::class.java)
            // With a current activity the intent starts from it. Otherwise it starts from the
            // Context returned by u_2.a(), which needs FLAG_ACTIVITY_NEW_TASK.
            if (activity != null) {
                activity.startActivity(intent)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                application.startActivity(intent)
            }
            // After the start, every activity except SplashSelectActivity is finished.
            application.finishActivitiesExcept(SplashSelectActivity::class.java.name)
        }
    }
}
