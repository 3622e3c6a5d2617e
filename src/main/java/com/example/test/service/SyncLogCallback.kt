/*
 * Appends log entries synced from the device to a per-day file named yyyy-MM-dd.log under the
 * app's files directory in logger/product/. The work runs in an async task. It formats today's
 * date, opens the file in append mode, writes one line per entry, flushes and closes the file, and
 * then logs how many entries arrived. A null list is ignored, the completion step does nothing,
 * and device errors are only logged.
 */
package com.example.test.service

import android.annotation.SuppressLint
import callback.OnLogSyncListener
import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.sync.LogInfoBean
import com.example.test.XXApplication
import com.google.android.gms.internal.mlkit_common.LoggerUtils
import java.io.File
import java.io.FileWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 同步日志
 */
class SyncLogCallback(private val service: DeviceMonitorService) : OnLogSyncListener {

    override fun onError(i: Int) {
        LoggerUtils.log(
            LoggerUtils.DEV,
            service.tag,
            "日志同步错误：[$i]"
        )
    }

    override fun onComplete() {
    }

    override fun onResult(list: List<LogInfoBean>?) {
        if (list == null)return
        TaskUtils.startAsyncTask(list, { logInfos: List<LogInfoBean> ->
            var date: String? = null
            val time = System.currentTimeMillis()
            // Locale.ENGLISH keeps the digits in the file name the same whatever the device locale
            // is.
            @SuppressLint("SimpleDateFormat") val format =
                SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            // If formatting fails, date stays null and the entries go to "null.log" in the
            // same directory.
            try {
                date = format.format(time)
            } catch (e: Exception) {
                LoggerUtils.log(
                    LoggerUtils.DEV,
                    "$time date translate error ${e.message}"
                )
            }
            val dir =
                XXApplication.getInstance().filesDir.toString() + "/logger/product/"
            val fileName = "$date.log"
            // 1.创建文件
            val logFileName = File("$dir$fileName").absolutePath
            // Append mode keeps entries from earlier syncs on the same day, and the file is
            // created if it is absent. The logger/product directory must already exist, or
            // FileWriter throws before anything is written.
            val fileWriter: Writer = FileWriter(logFileName, true)
            try {
                for (bean in logInfos) {
                    // Each entry becomes one line: "time : content"; a null field is written as the
                    // text "null".
                    fileWriter.write("${bean.time} : ${bean.content}\n")
                }
                fileWriter.flush()
            } finally {
                // Closing in finally releases the file even when a write throws.
                fileWriter.close()
            }
            // The count is the size of the received list.
            LoggerUtils.log(
                LoggerUtils.DEV,
                service.tag,
                "日志同步成功：[" + list.size + "]"
            )
        }, { _: Unit ->
        })
    }
}
