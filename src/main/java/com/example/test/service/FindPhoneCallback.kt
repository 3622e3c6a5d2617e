/*
 * Reacts to the device's find-phone command by starting or stopping vibration and ringing. The
 * start value is 0 when u_2.r is set and 1 otherwise, and any other non-null value stops both.
 * When u_2.r is not set, starting also shows a non-cancelable dialog handled by
 * FindPhoneDialogListener.
 */
package com.example.test.service

import callback.FindPhoneResultCallback
import com.example.test.XXApplication
import app.dialog.TipsDialog
import com.example.test.utils.VibratorUtils
import com.google.android.gms.internal.mlkit_common.u_2
import com.rw.revivalfit.R

//查找手机广播代码
class FindPhoneCallback(private val service: DeviceMonitorService) : FindPhoneResultCallback {
    override fun onFinish() {

    }

    override fun onResult(result: Any?) {
        val findType = (result as Int?)
        findType?.let {
            // With u_2.r false, 1 starts the alert and 0 stops it; with u_2.r true, the two values
            // swap roles.
            if (findType == (if (u_2.r) 0 else 1)) {
                //手机震动
                VibratorUtils.get().startVibrator()
                //手机播放铃声
                VibratorUtils.get().startRing(XXApplication.ApplicationHolder.get())
                if (!u_2.r) {
                    val currentActivity = XXApplication.ApplicationHolder.get().currentActivity
                    // No dialog appears when no activity is current, but vibration and ringing
                    // still run.
                    currentActivity?.let {
                        TipsDialog(it).apply {
                            setTipsText(R.string.str_cancel_search_device)
                            showSingleButton()
                            setCancelable(false)
                            setOnDialogListener(FindPhoneDialogListener())
                            show()
                        }
                    }
                }
            } else {
                //停止震动和铃声
                VibratorUtils.get().vibrator?.cancel()
                VibratorUtils.get().stop()
            }
        }
    }

    override fun onError(errorCode: Int) {
        u_2.h0(u_2.c, service.tag, android.support.v4.media.a_2.j("查找手机监控失败：", errorCode))
    }

}
