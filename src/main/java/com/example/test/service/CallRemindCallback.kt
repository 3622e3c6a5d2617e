/*
 * Handles the device's call-action result. A result of 2 ends the ringing phone call, and every
 * result and error code is passed to u_2.h0 with the service tag. Hanging up runs under SyncLock's
 * lock. On Android P and later it goes through TelecomManager and TelecomHelper; on older versions
 * it uses reflection on TelephonyManager's non-public getITelephony.
 */
package com.example.test.service

import android.Manifest
import android.content.Context
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import callback.ActionResultCallback
import com.example.test.XXApplication
import com.google.android.gms.internal.mlkit_common.u_2

/**
 * 监测来电提醒回调
 */
class CallRemindCallback(private val service: DeviceMonitorService) : ActionResultCallback {

    override fun onFinish() {

    }

    override fun onResult(result: Any?) {
        // A non-null result that is not an Int makes this cast throw, and a null result skips
        // everything below.
        val callResult = result as Int?

        callResult?.let {
            u_2.h0(
                u_2.c,
                service.tag,
                android.support.v4.media.a_2.j("来电操作广播成功:", callResult)
            )

            //挂断手机来电
            if (callResult == 2) {
                // Holding SyncLock.lock() serializes the hang-up with any other code synchronized
                // on the same object.
                synchronized(SyncLock.lock()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        try {
                            val telecomManager =
                                XXApplication.ApplicationHolder.get().getSystemService(Context.TELECOM_SERVICE) as TelecomManager?

                            if (telecomManager != null && c1.h_2.a(
                                    XXApplication.ApplicationHolder.get(),
                                    Manifest.permission.ANSWER_PHONE_CALLS
                                ) == 0
                            ) {
                                // Runs only when the telecom service exists and c1.h_2.a returns 0
                                // for ANSWER_PHONE_CALLS.
                                app.image.TelecomHelper.endCall(telecomManager)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            val telephonyManager =
                                XXApplication.ApplicationHolder.get().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                            val telephonyManagerClass: Class<*> =
                                Class.forName(telephonyManager.javaClass.name)
                            // getDeclaredMethod finds only methods declared on that exact runtime
                            // class, not inherited ones, and setAccessible lets a private method
                            // be called.
                            val methodGetITelephony =
                                telephonyManagerClass.getDeclaredMethod("getITelephony")
                            methodGetITelephony.setAccessible(true)
                            val iTelephony = methodGetITelephony.invoke(telephonyManager)
                            // A null interface makes !! throw, and the catch below swallows that
                            // like any reflection failure.
                            val iTelephonyClass: Class<*> =
                                Class.forName(iTelephony!!.javaClass.name)
                            val methodEndCall = iTelephonyClass.getDeclaredMethod("endCall")
                            methodEndCall.invoke(iTelephony)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    override fun onError(errorCode: Int) {
        u_2.h0(u_2.c, service.tag, android.support.v4.media.a_2.j("来电操作广播失败：", errorCode))
    }

}
