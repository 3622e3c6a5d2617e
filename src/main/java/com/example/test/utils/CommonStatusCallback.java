/*
 * Relays a device command's outcome to the location reporter: a failure code and completion both
 * log and then stop locating, while a result only logs.
 */
package com.example.test.utils;

import app.device.link.DeviceResultListener;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

/**
 * 回调接口实现
 */
public final class CommonStatusCallback implements DeviceResultListener {
    public final LocationInfoReporter locationRefresher;

    public CommonStatusCallback(LocationInfoReporter infoReporter) {
        this.locationRefresher = infoReporter;
    }

    @Override
    public final void onCode(int message) {
        String tag = "LocationInfoUtils";
        // The failure code is joined with the message text before logging.
        String msg = SqlExecutor.concat(message, "设置位置失败：");
        l6_2.c(tag, msg);
        locationRefresher.stopLocating();
    }

    @Override
    public final void onDone() {
        String tag = "LocationInfoUtils";
        String msg = "设置位置成功，刷新位置时间";

        l6_2.c(tag, msg);
        // 调用停止定位的方法
        locationRefresher.stopLocating();
    }

    @Override
    public final void onResult(Object result) {
        String tag = "LocationInfoUtils";
        String msg = "设置位置成功，刷新位置时间 onResult";
        // Locating keeps running here; only onCode and onDone stop it.
        l6_2.c(tag, msg);
    }
}
