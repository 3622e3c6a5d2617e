/*
 * Appends the received log entries to a per-day file under the app's files directory, one "time :
 * content" line each. It then logs the size of the list given at construction.
 */
package app.sync

import com.example.test.service.DeviceMonitorService

import com.example.blesdk.bean.sync.LogInfoBean
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import java.io.File
import java.io.FileWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Locale

class LogWriter(private val owner: DeviceMonitorService, val logInfos: List<*>, val type: Int) :
    (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val sensorDetails = o as List<LogInfoBean>
        val currentTimeMillis = System.currentTimeMillis()
        // If formatting fails, the date is null and the entries go to a file named null.log.
        val date: String? = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(currentTimeMillis)
        } catch (e: Exception) {
            l6_2.c("$currentTimeMillis date translate error ${e.message}")
            null
        }
        val filePath =
            u_2.a()
                .filesDir.toString() + "/logger/product/" + date + ".log"
        val keyFile = File(filePath)
        // The file is opened in append mode, so several syncs on the same day add to one file.
        val fw: Writer = FileWriter(keyFile.absolutePath, true)
        try {
            for (info in sensorDetails) {
                fw.write("${info.time} : ${info.content}\n")
            }
            fw.flush()
        } finally {
            fw.close()
        }
        l6_2.c(
            "DeviceMonitorService", "日志同步成功：[" + logInfos.size + "]"
        )
    }
}
