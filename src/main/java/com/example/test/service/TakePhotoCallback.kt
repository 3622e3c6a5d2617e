/*
 * Turns camera commands from the bound device into app actions. onResult reads the command as an
 * Int. It acts only when a bound device exists and the app is in the foreground. It then either
 * posts an EventBusBeans.TakePhotoEvent on the default EventBus for the capture screen, or starts
 * TakePhotoActivity from the current top activity. The feature must be enabled for the device's
 * MAC in DataCacheUtils, and errors are only logged.
 */
package com.example.test.service

import android.content.Intent
import android.util.Log
import callback.TakePhotoListener
import toast.ToastUtils
import com.example.test.XXApplication
import com.example.test.ui.device.activity.TakePhotoActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import com.rw.revivalfit.R
import org.greenrobot.eventbus.EventBus

class TakePhotoCallback(private val service: DeviceMonitorService) : TakePhotoListener {
    override fun onFinish() {
    }

    override fun onError(errorCode: Int) {
        u_2.h0(u_2.c, service.tag, "拍照监控失败：$errorCode")
    }

    /**
     * A non-null result that is not an Int throws ClassCastException at the cast, and null matches
     * no branch. When the feature is enabled, values other than 0, 1 and 2 are ignored.
     */
    override fun onResult(result: Any?) {
        /**
         * 数值含义：
         * 0 控制关闭拍摄页面
         * 1 控制打开拍摄页面
         * 2 控制拍摄一张照片
         */
        val monitorValue: Int? = result as Int?
        Log.e("qob", "takePhotoCallback onResult " + monitorValue)
        // Without a bound device nothing happens, not even the state log below.
        val device = DataCacheUtils.getInstance()?.boundDevice
        device?.apply {
            u_2.h0(
                u_2.c,
                service.tag, "Application " + XXApplication.ApplicationHolder.getInstance().isForeground.toString() +
                        " getCurrentActivity " + XXApplication.ApplicationHolder.getInstance().getCurrentActivity()?.componentName +
                        " status isDestroyed " + XXApplication.ApplicationHolder.getInstance().getCurrentActivity()?.isDestroyed +
                        " isFinish " + XXApplication.ApplicationHolder.getInstance().getCurrentActivity()?.isFinishing
            )
            if (!XXApplication.ApplicationHolder.getInstance().isForeground) {
                u_2.h0(u_2.c, service.tag, "APP在后台不处理")
            } else {
                val intent = Intent()
                val cacheUtils = DataCacheUtils.getInstance() ?: return@apply
                // When the feature is disabled for this MAC, any positive value, such as 1 or 2,
                // shows the please-open-camera toast, while 0 or null does nothing.
                if (cacheUtils.isTakePhoto(macAddress)) {
                    if (monitorValue == 0) {
                        //关闭相机
                        Log.e("qob", "takePhotoCallback onResult 0 关闭相机 ")
                        val event = EventBusBeans.TakePhotoEvent(0)
                        EventBus.getDefault().post(event)
                    } else if (monitorValue == 1) {
                        //打开相机
                        val topActivity = XXApplication.ApplicationHolder.getInstance().getCurrentActivity() ?: return@apply
                        val topActivityName: String = topActivity.javaClass.getName()
                        // Comparing class names avoids launching a second capture screen on top of
                        // one that is already showing.
                        if (topActivityName != TakePhotoActivity::class.java.name) {
                            Log.e("qob", "takePhotoCallback onResult 1 打开相机界面 ")
                            intent.setClass(topActivity, TakePhotoActivity::class.java)
                            topActivity.startActivity(intent)
                        }
                    } else if (monitorValue == 2) {
                        //拍照
                        val topActivity = XXApplication.ApplicationHolder.getInstance().getCurrentActivity() ?: return@apply
                        val topActivityName: String = topActivity.javaClass.getName()
                        // Command 2 off the capture screen only opens it and requests no shot, so
                        // a photo is taken only when a later 2 arrives while TakePhotoActivity is
                        // on top.
                        if (topActivityName != TakePhotoActivity::class.java.name) {
                            intent.setClass(topActivity, TakePhotoActivity::class.java)
                            topActivity.startActivity(intent)
                        } else {
                            val event = EventBusBeans.TakePhotoEvent(2)
                            EventBus.getDefault().post(event)
                        }
                    }
                } else monitorValue?.let { value ->
                    if (value > 0) ToastUtils.show(R.string.str_please_open_carmer)
                }
            }
        }
    }
}
