/*
 * Handles the outcome of a sport sync request. On success, it hands the synced result items to
 * TaskUtils.startAsyncTask with SaveSportResults and SportResultCallback. On success and on
 * failure, it removes its own pending task from RequestManager's queue.
 */
package com.example.test.presenter.sport

import callback.SyncCallback
import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.sync.SportSyncBean
import com.google.android.gms.internal.mlkit_common.LogUtils
import manager.RequestManager

/**
 * 运动同步监听
 *
 *
 */

class SportSyncCallback(private val presenter: SportRecordPresenter) : SyncCallback<SportSyncBean> {

    override fun onSyncFailed(code: Int) {
        LogUtils.log(LogUtils.INFO, presenter.tag, "运动同步失败[$code]")
        val requestManager = RequestManager.getInstance()
        if (requestManager.hasCallback(this)) {
            val queue = requestManager.taskQueue
            // Tasks are matched by identity with this callback, and only the first match is
            // removed. If no task matches, the method returns without changes.
            val task = queue.firstOrNull { it != null && it.getCallback() === this } ?: return
            queue.remove(task)
        }
    }

    override fun onResult(data: SportSyncBean) {
        LogUtils.log(LogUtils.INFO, presenter.tag, "运动同步成功")
        LogUtils.log(LogUtils.INFO, presenter.tag, "运动数据[${data}]")
        // The save is started before the queue cleanup, so it still runs if no matching task is
        // found.
        TaskUtils.startAsyncTask(data.resultItems, SaveSportResults, SportResultCallback)
        val requestManager = RequestManager.getInstance()
        if (requestManager.hasCallback(this)) {
            val queue = requestManager.taskQueue
            val task = queue.firstOrNull { it != null && it.getCallback() === this } ?: return
            queue.remove(task)
        }
    }

    override fun onSyncEnd() {

    }
}
