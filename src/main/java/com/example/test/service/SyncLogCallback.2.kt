package com.example.test.service

import callback.LogSyncListener
import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.sync.LogInfoBean
import com.example.test.XXApplication
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.i3_2
import java.io.File
import java.io.FileWriter
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

class SyncLogCallback(private val service: DeviceMonitorService) : LogSyncListener {
    override fun onFinish() {
    }

    override fun onError(errorCode: Int) {
        u_2.h0(u_2.c, service.tag, "日志同步错误：[$errorCode]")
    }

    override fun onResult(p0: Any?) {
        val logs = p0 as MutableList<LogInfoBean?>?
        if (logs != null) {
            TaskUtils.startAsyncTask(logs, { logInfos ->
                val date = System.currentTimeMillis()
                // Locale.ENGLISH keeps the digits in the file name ASCII whatever the device
                // language, so each day maps to one stable file name.
                val dateFormat: Format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                var dateStr: String? = null
                // If formatting fails, dateStr stays null and the entries go to "null.log" in the
                // same directory.
                try {
                    dateStr = dateFormat.format(date)
                } catch (e: Exception) {
                    u_2.h0(u_2.c, i3_2.j(e, StringBuilder().append(date).append(" date translate error ")))
                }
                val sdCard: String =
                    XXApplication.ApplicationHolder.getInstance().filesDir.toString() + "/logger"
                val productLogDir = "$sdCard/product/"
                val productLogFile = "$productLogDir$dateStr.log"

                // 1.创建文件
                val file = File(productLogFile)
                // Opened in append mode, so a second sync on the same day adds its entries after
                // the first batch instead of replacing the file.
                val fileWriter = FileWriter(file.absolutePath, true)
                for (logInfo in logInfos) {
                    // One line per entry as "time : content"; a null entry or field is written as
                    // the text "null".
                    val log = "${logInfo?.time} : ${logInfo?.content}\n"
                    fileWriter.write(log)
                }
                fileWriter.flush()
                fileWriter.close()
                // The count is the size of the received list, null entries included.
                u_2.h0(u_2.c, service.tag, "日志同步成功：[" + logs.size + "]")
            }, {})
        }
    }
}
