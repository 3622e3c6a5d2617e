/*
 * Reports an SDK upgrade failure only while its taskId matches FirmwareUpdater's current session.
 */
package app.sync

import com.example.test.R

/**
 * 升级失败上报任务：仅当 taskId 与当前升级会话一致时上报失败。
 */
class UpgradeFailureReporter(val taskId: Int, val errorCode: Int) : Runnable {

    override fun run() {
        if (taskId != FirmwareUpdater.sessionId) return
        // errorCode 255 appears as "255 (0xff)".
        FirmwareUpdater.instance.fail(
            R.string.str_upgrade_fail, "SDK升级失败: $errorCode (0x${errorCode.toString(16)})"
        )
    }
}
